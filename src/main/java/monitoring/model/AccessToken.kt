package monitoring.model

import gz.b_2

/**
 * expires and token can be replaced in place, while url is fixed once constructed.
 */
data class AccessToken(
    @b_2("expires")
    var expires: String,

    @b_2("token")
    var token: String,

    @b_2("url")
    val url: String,
)
