/*
 * Token provider that reports no third-party token and returns n_2.empty() on each accessToken
 * read.
 */
package com.quavidex.api.data.infoprovider

import c60.n_2

import providers.TokenProvider

class DefaultTokenProvider : TokenProvider {
    override fun hasThirdPartyToken(): Boolean = false
    override val accessToken: n_2<String>
        get() = n_2.empty()
}
