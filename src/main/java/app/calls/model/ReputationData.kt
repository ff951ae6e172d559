/*
 * Pairs an integer topSpamCategory with two name strings, all required and read-only after
 * construction.
 */
package app.calls.model

data class ReputationData(
    val topSpamCategory: Int,
    val spamScoreName: String,
    val spamTypeName: String
)
