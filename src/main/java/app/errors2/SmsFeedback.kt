/*
 * Records whether the verdict for one inspection id was agreed with.
 */
package app.errors2

data class SmsFeedback(
    val inspectionId: String,
    val verdictAgreed: Boolean,
)
