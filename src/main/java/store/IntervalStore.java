package store;

import android.content.SharedPreferences;

/**
 * When each task was last scheduled, by task id, in milliseconds since the epoch.
 */
public final class IntervalStore {
    private final SharedPreferences preferences;

    public IntervalStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * 0 when the task was never scheduled or was removed since.
     */
    public long getLastScheduledMillis(String id) {
        return preferences.getLong(id, 0L);
    }

    public void markScheduled(String id) {
        preferences.edit().putLong(id, System.currentTimeMillis()).apply();
    }

    public void remove(String id) {
        preferences.edit().remove(id).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
