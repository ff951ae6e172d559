/*
 * Memberless class; its instances carry no state.
 */
package app.network.loader;

public final class Token {
}
