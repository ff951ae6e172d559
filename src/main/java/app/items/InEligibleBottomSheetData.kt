/*
 * Inputs for the not-eligible sheet: message resource, FAQ link text, reported response code.
 */
package app.items

data class InEligibleBottomSheetData(
    val messageResId: Int,
    val url: String,
    val responseCode: String
)
