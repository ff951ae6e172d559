/*
 * Adapts the name provider to a token provider, with the token being its name.
 */
package app.oidctoken

import auth.TokenProvider

class TokenClientProvider(private val tokenClient: NameProvider) : TokenProvider {

    override fun getToken(): String {
        return tokenClient.name
    }
}
