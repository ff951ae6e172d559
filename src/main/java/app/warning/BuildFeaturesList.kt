/*
 * Builds the same four warnings in display order: two singleton entries, then an item wrapping the
 * invoked documents state, which must be non-null (`!!`), and one wrapping the held state.
 */
package app.warning

internal class BuildFeaturesList(
    private val state: MightLoseUiState
) : Function1<MightLoseUiState?, List<FeatureWarning>> {
    override fun invoke(addedDocumentsState: MightLoseUiState?): List<FeatureWarning> {
        return listOf(
            FeatureWarning.ZaldaRioWarning.INSTANCE,
            FeatureWarning.MaliciousAppsWarning.INSTANCE,
            FeatureWarningItem.MonitoredIdAndPassWarning(addedDocumentsState!!),
            FeatureWarningItem.ServicesMonitoringWarning(state)
        )
    }
}
