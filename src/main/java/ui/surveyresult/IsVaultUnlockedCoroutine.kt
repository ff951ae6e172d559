/*
 * Asks the data presence checker whether the vault is unlocked and passes the answer to
 * updatePersonalDataItems.
 */
package ui.surveyresult

import app.evrato.VaultUnlockedResult

// Extracted from: SurveyResultViewModel$isVaultUnlocked$1
internal class IsVaultUnlockedCoroutine(
    private val viewModel: SurveyResultViewModel
) {
    suspend operator fun invoke() {
        val result = viewModel.dataPresenceChecker.isVaultUnlocked()
        if (result is VaultUnlockedResult.Success) {
            viewModel.updatePersonalDataItems(result.isVaultUnlocked)
        } else if (result is VaultUnlockedResult.Error) {
            viewModel.updatePersonalDataItems(false)
        }
    }
}
