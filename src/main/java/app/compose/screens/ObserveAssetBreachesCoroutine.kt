/*
 * Keeps breach counts in the ID documents UI state in step with the breach list. Whenever the
 * breach manager emits or a monitored document in the state changes, it matches breaches to the
 * SSN, driver license and passport profiles and to each health insurance item. It writes the
 * counts back into the same uiState flow it reads.
 */
package app.compose.screens

import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.DocumentBreachInfo
import breach.matching.collectAccountsByGuid
import breach.matching.filterByContainedValue
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class ObserveAssetBreachesCoroutine(
    private val viewModel: IdDocumentsViewModel,
) {
    /**
     * Since update is used on uiState, it is a MutableStateFlow that never completes, so this call
     * suspends until cancelled.
     */
    suspend fun observeAssetBreaches() {
        combine(
            viewModel.breachManager.observeBreaches(),
            viewModel.uiState.distinctUntilChanged(StateEqualityComparator),
        ) { breaches: List<Breach>, uiState: IdDocumentsUiState ->
            uiState.ssnProfile?.let {
                val ssnBreaches = filterByContainedValue(it.itemMonitoringId, breaches)
                // update applies the copy to the newest state, so changes made since this snapshot
                // are kept.
                viewModel.uiState.update { state ->
                    state.copy(ssnBreachCount = ssnBreaches.size)
                }
            }
            val healthInsuranceList = uiState.healthInsuranceList
            val updatedHealthInsuranceList = ArrayList<MivaLorBaseMonitoredItem>(healthInsuranceList.size)
            healthInsuranceList.forEach { healthInsuranceAsset ->
                val guid = listOf(
                    healthInsuranceAsset.itemMonitoringId ?: "",
                )
                // Items are changed in place through apply; the copied list holds the same
                // objects, so it compares equal and causes no new emission.
                updatedHealthInsuranceList.add(
                    healthInsuranceAsset.apply {
                        // For example, two matching accounts give breachCount 2 and isHighRisk
                        // true, and no matches give 0 and false.
                        val breachCount = breaches.collectAccountsByGuid(monitoringGuids = guid)
                        breachInfo =
                            DocumentBreachInfo(
                                breachCount = breachCount.size,
                                appSourceId = 4,
                                isHighRisk = breachCount.isNotEmpty(),
                            )
                    },
                )
            }
            // With no health insurance items the list in state is left untouched.
            if (updatedHealthInsuranceList.isNotEmpty()) {
                viewModel.uiState.update { state ->
                    state.copy(healthInsuranceList = ArrayList(updatedHealthInsuranceList))
                }
            }

            uiState.driverLicenseProfile?.let {
                val breaches = filterByContainedValue(it.driverLicenseMonitoringId, breaches)
                viewModel.uiState.update { state ->
                    state.copy(driverLicenseBreachCount = breaches.size)
                }
            }
            uiState.passportProfile?.let {
                val breaches = filterByContainedValue(it.itemMonitoringId, breaches)
                viewModel.uiState.update { state ->
                    state.copy(passportNumberBreachCount = breaches.size)
                }
            }
        }.collect {}
    }

    // Treats two states as equal when none of the monitored documents changed.
    private data object StateEqualityComparator : Function2<IdDocumentsUiState, IdDocumentsUiState, Boolean> {
        override operator fun invoke(
            old: IdDocumentsUiState,
            new: IdDocumentsUiState,
        ): Boolean =
            old.ssnProfile == new.ssnProfile &&
                old.driverLicenseProfile == new.driverLicenseProfile &&
                old.passportProfile == new.passportProfile &&
                old.healthInsuranceList == new.healthInsuranceList
    }
}
