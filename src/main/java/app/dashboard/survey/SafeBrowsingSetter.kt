package app.dashboard.survey

/**
 * Saves the safe browsing preference to the repository's data store.
 */
class SafeBrowsingSetter(
    private val preferences: SurveyItemsRepository
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        // Readers of this preference must use the same key.
        preferences.dataStore.putBoolean("SAFE_BROWSING", isEnabled)
    }
}
