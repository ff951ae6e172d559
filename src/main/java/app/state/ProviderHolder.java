/*
 * Stateless type; the factories and listeners in this package only call getClass() on it.
 */
package app.state;

public final class ProviderHolder {
}
