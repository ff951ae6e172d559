/*
 * Holds one label's count and the item text shown after it.
 */
package app.insights.label

data class BottomLabelInfo(
    val itemString: String,
    val count: Long,
)
