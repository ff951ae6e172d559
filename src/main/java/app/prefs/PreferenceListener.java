package app.prefs;

/**
 * Told by a PreferenceStore when its values have been updated.
 */
public interface PreferenceListener {
    void onUpdated();
}
