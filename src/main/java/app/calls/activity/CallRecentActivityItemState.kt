/*
 * Holds the display strings for one row; the label and second time line may be null.
 */
package app.calls.activity

data class CallRecentActivityItemState(
    val id : String,
    val callTypeText : String,
    val callLabelText : String? ,
    val callTimeFirstLineText : String,
    val callTimeSecondLineText : String?,
)
