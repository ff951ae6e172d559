package remoteconfig

/**
 * The remote configuration: its values as app.prefs.PreferenceStore gives them, and [fetch], which
 * fetches and activates the latest values (the intro asks for it once a network comes up).
 */
interface PreferenceStore : app.prefs.PreferenceStore {
    fun fetch()
}
