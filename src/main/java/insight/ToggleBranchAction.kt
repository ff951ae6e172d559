/*
 * On invoke, a premium state calls onTrue(true); otherwise onFalse receives ScreenState.Dismissed.
 */
package insight

class ToggleBranchAction(
    val state: InsightUiState,
    val onTrue: (Boolean) -> Unit,
    val onFalse: (ScreenState) -> Unit
) : () -> Unit {
    override fun invoke(): Unit {
        if (state.isPremium) {
            onTrue(true)
        } else {
            onFalse(ScreenState.Dismissed)
        }
    }
}
