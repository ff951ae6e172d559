/*
 * Scores the password from the view model's search query flow through the web account manager and
 * writes the outcome into the shared account state. The query flow and 300L are handed to one
 * helper, and its result is given to a second helper together with the scoring block. Only a
 * success result changes state; an error result is only logged.
 */
package app.passwords

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScore
import evrato.adapter.webaccount.PasswordScoreResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class CheckPasswordScoreCoroutine(
    private val viewModel: PasswordAccountViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = vt0.k_2.a(viewModel.searchQueryFlow, 300L)
        y30.c_2.n(flow) { password ->
            if (!password.password.isBlank()) {
                val result = viewModel.webAccountManager.getPasswordScore(password.password)
                if (result is PasswordScoreResult.PasswordScoreSuccess) {
                    // STRONG, VERY_STRONG and EXCELLENT count as not weak; every other score falls
                    // to the weak branch.
                    when (result.passwordScore) {
                        SdkDVSecurityPasswordScore.STRONG,
                        SdkDVSecurityPasswordScore.VERY_STRONG,
                        SdkDVSecurityPasswordScore.EXCELLENT -> {
                            // Both branches set all three flags together: a strong password
                            // disables saving and enables generating, and a weak one does the
                            // reverse.
                            viewModel.accountState.update { accountState ->
                                accountState.copy(
                                    isPasswordWeak = false,
                                    isGeneratePasswordEnabled = true,
                                    isSaveEnabled = false
                                )
                            }
                        }
                        else -> {
                            viewModel.accountState.update { accountState ->
                                accountState.copy(
                                    isPasswordWeak = true,
                                    isGeneratePasswordEnabled = false,
                                    isSaveEnabled = true
                                )
                            }
                        }
                    }
                    PasswordAccountViewModel.logger.info("Successfully checked password score")
                } else if (result is PasswordScoreResult.PasswordScoreError) {
                    PasswordAccountViewModel.logger.error(
                        "Failed to check password score, error code: ${result.errorCode}, details: ${result.detail}"
                    )
                }
            }
        }
    }
}
