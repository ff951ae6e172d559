/*
 * Final class with no members; PlaceholderProvider creates its instances.
 */
package app.partner;

public final class Placeholder {
}
