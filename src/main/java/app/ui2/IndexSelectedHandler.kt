package app.ui2

/**
 * A handler for index-selected actions.
 */
class IndexSelectedHandler(val selectionState: StepItem) : (Int) -> Unit {
    /**
     * Throws ClassCastException unless selectionState is a StepItem.ClickableTextItem.
     */
    override fun invoke(selectedIndex: Int) {
        (selectionState as StepItem.ClickableTextItem).onClickText.invoke(selectedIndex)
    }
}
