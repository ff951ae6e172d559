package app.prefs;

/**
 * Told by a PreferenceStore when its values change; PreferenceStore.setListener takes it.
 */
public interface PreferenceListener {
    void onFetched(boolean successful);
}
