package monitoring.model

import gz.b_2

/**
 * The nullable fields may be missing, but backgroundImageUrl, authenticated and connectedAt must
 * always be present.
 */
data class Account2(
    @b_2("id")
    var id: Int,

    @b_2("network")
    var network: String,

    @b_2("account_number")
    var accountNumber: String?,

    @b_2("account_url")
    var accountUrl: String?,

    @b_2("username")
    var username: String?,

    @b_2("profile_image")
    var profileImage: String?,

    @b_2("display_name")
    var displayName: String?,

    @b_2("background_image_url")
    var backgroundImageUrl: String,

    @b_2("authenticated")
    var authenticated: Boolean,

    @b_2("connected_at")
    var connectedAt: String,

    @b_2("token_expiration")
    var tokenExpiration: String?,
)
