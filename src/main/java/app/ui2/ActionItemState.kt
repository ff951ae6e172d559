package app.ui2

/**
 * One action row of an action sheet: its label and icon resources, its test tag and what a tap
 * does.
 */
data class ActionItemState(
    val textId: Int,
    val iconId: Int,
    val testTag: String?,
    val onClick: () -> Unit,
)
