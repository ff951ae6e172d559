/*
 * Implements OidcTokenServiceConfig with a prepare step that does nothing.
 */
package app.oidc.token;

public final class NoOpOidcConfig implements OidcTokenServiceConfig {
    @Override
    public final void prepare() {
    }
}
