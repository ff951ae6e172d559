/*
 * Handles each account settings emission for the card's view model, first recording whether the
 * user is paid. For paid users it checks whether the vault is unlocked and stores the result. When
 * the vault is unlocked, it starts two concurrent coroutines on the view model's dispatcher. One
 * begins observing asset breaches. The other loads web account profiles, the password scan result
 * and the document summary, then publishes the combined monitoring guids and the counts.
 */
package app.identity.leadingcard

import account2.AccountSettings
import androidx.lifecycle.viewModelScope
import app.evrato.VaultUnlockedResult
import app.vault.api.DocumentListResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VaultStateListener(val viewModel: IdentityAndPasswordLeadingCardViewModel) : Function1<AccountSettings, Unit> {

    override fun invoke(accountSettings: AccountSettings): Unit = with(viewModel) {
        _uiState.update { state -> state.copy(isPaidUser = accountSettings.isPaid) }

        if (accountSettings.isPaid) {
            // Free users get only the paid flag and no vault check, so the vault-dependent counts
            // keep their previous values.
            viewModelScope.launch {
                when (val result = alteFenHelper.isVaultUnlocked()) {
                    is VaultUnlockedResult.Success -> {
                        _uiState.update { currentState -> currentState.copy(isVaultUnlocked = result.isVaultUnlocked) }

                        if (result.isVaultUnlocked) {
                            // `observeAssetBreaches` runs in its own coroutine and isn't awaited,
                            // so the profile loading below doesn't wait for it.
                            viewModelScope.launch(dispatcher) {
                                eltaBexInteractor.observeAssetBreaches()
                            }

                            viewModelScope.launch(dispatcher) {
                                webAccountProfiles = webAccountManager.getWebAccountProfiles().orEmpty()
                                // Profiles without a monitoring guid are left out of the guid list
                                // but still count toward `breachImpactedPasswordCount`.
                                val dvDetectedPwdGuids = webAccountProfiles.mapNotNull { it.mMonitoringGuid }

                                val scanResult = itemsRepository.awaitScanResult()
                                val weakPasswordResults = scanResult.weakPasswordList.size
                                val reusedPwdString = scanResult.duplicatePasswordList.size
                                // Weak and reused passwords are added together, for example 3 weak
                                // plus 2 duplicates gives 5.
                                val localDetectedPwd = weakPasswordResults + reusedPwdString

                                when (val documentResult = identityAndFinanceManager.getDocumentSummary()) {
                                    is DocumentListResult.Success -> {
                                        val dvDetectedIfGuids =
                                            documentResult.allDocuments.getAllMonitoringIdList().orEmpty()
                                        // Password guids come before document guids, with no
                                        // duplicates removed; this assignment triggers the
                                        // `_reportsState` collector in the view model.
                                        _reportsState.value = (dvDetectedPwdGuids + dvDetectedIfGuids).toMutableList()
                                        _uiState.update { currentState ->
                                            currentState.copy(
                                                breachImpactedPasswordCount = webAccountProfiles.size,
                                                criticalThreatsAffectedPasswordCount = localDetectedPwd,
                                                criticalThreatsAffectedIdCount = dvDetectedIfGuids.size
                                            )
                                        }
                                    }

                                    is DocumentListResult.Error -> {
                                        // On a document error, `_reportsState` and the counts stay
                                        // unchanged, even though the profiles were already stored
                                        // in `webAccountProfiles`.
                                        IdentityAndPasswordLeadingCardViewModel.logger.error("Failed to fetch Id & Finance Items ${documentResult.errorCode}")
                                    }
                                }
                            }
                        }
                    }

                    is VaultUnlockedResult.Error -> {
                        IdentityAndPasswordLeadingCardViewModel.logger.error("Error on check isVaultUnlocked")
                    }
                }
            }
        }
    }
}
