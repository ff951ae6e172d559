package app.tasks;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.task2.Task2;
import secureprefs.SecurePreferenceCache;
import store.TaskStore;

/**
 * Keeps each scheduled task as JSON, encrypted, in the "workmanager_task_info" preferences; the
 * plain preferences of the same file serve to clear them all at once.
 */
public final class WorkManagerTaskStore implements TaskStore {
    private final SharedPreferences preferences;
    private final Gson gson;
    private final SecurePreferenceCache taskInfoStore;

    public WorkManagerTaskStore(SharedPreferences preferences, Gson gson, SecurePreferenceCache taskInfoStore) {
        this.preferences = preferences;
        this.gson = gson;
        this.taskInfoStore = taskInfoStore;
    }

    @Override
    public void put(Task2 task, String id) {
        taskInfoStore.putStringSafe(id, gson.toJson(task, Task2.class));
    }

    /**
     * Null when no task is stored under the id or its entry cannot be decrypted.
     */
    @Override
    public Task2 get(String id) {
        String json = taskInfoStore.getStringSafe(id, null);
        return json == null || json.isEmpty() ? null : gson.fromJson(json, Task2.class);
    }

    @Override
    public void remove(String id) {
        taskInfoStore.remove(id);
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
        taskInfoStore.stringCache.clear();
    }
}
