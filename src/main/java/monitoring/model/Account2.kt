/*
 * Describes one connected account on a network, with fields filled by Gson from snake_case JSON
 * keys. Account number, account URL, username, profile image, display name and token expiration
 * are nullable, so callers must handle their absence.
 */
package monitoring.model

import com.google.gson.annotations.SerializedName

/**
 * Of the remaining fields, id, network, background image URL, the authenticated flag and
 * connection time are declared non-null.
 */
data class Account2(
    @SerializedName("id")
    var id: Int,

    @SerializedName("network")
    var network: String,

    @SerializedName("account_number")
    var accountNumber: String?,

    @SerializedName("account_url")
    var accountUrl: String?,

    @SerializedName("username")
    var username: String?,

    @SerializedName("profile_image")
    var profileImage: String?,

    @SerializedName("display_name")
    var displayName: String?,

    @SerializedName("background_image_url")
    var backgroundImageUrl: String,

    @SerializedName("authenticated")
    var authenticated: Boolean,

    @SerializedName("connected_at")
    var connectedAt: String,

    @SerializedName("token_expiration")
    var tokenExpiration: String?,
)
