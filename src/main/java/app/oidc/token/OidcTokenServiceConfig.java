/*
 * Declares one setup step that runs before each token request is built.
 */
package app.oidc.token;

public interface OidcTokenServiceConfig {
    void prepare();
}
