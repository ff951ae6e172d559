/*
 * Pairs a user string with an integer id; equality and hashing use both.
 */
package app.safety

data class UserId(
    val userUuid: String,
    val id: Int
)
