/*
 * Holds a carrier id and a user country code as plain strings.
 */
package app.callfilter

data class UserInfo(
    val carrierId: String,
    val userCountryCode: String
)
