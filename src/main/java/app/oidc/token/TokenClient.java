/*
 * Declares a single synchronous call that returns a token string.
 */
package app.oidc.token;

public interface TokenClient
{
    String getToken();
}
