/*
 * Runs onTrue when the state reports that master password setup is needed, otherwise onFalse.
 */
package insight

class BooleanBranchAction(
    val state: InsightUiState,
    val onTrue: () -> Unit,
    val onFalse: () -> Unit
) : () -> Unit {
    override fun invoke(): Unit {
        if (state.setupMasterPasswordSetupNeeded) onTrue() else onFalse()
    }
}
