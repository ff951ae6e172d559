package app.task2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Extra data associated with a task.
 */
public final class TaskExtras implements Parcelable {

    /**
     * Raw map. Every shown writer stores a String, and getString casts to String, so any other
     * value type put here directly fails on read.
     */
    public final HashMap values = new HashMap();

    /**
     * Get a string associated with the given key.
     *
     * @param key The key
     * @return The string value or <code>null</code>
     */
    public String getString(String key) {
        return (String) values.get(key);
    }

    /**
     * Associate a string value with the given key.
     *
     * @param key   The key
     * @param value The string value
     */
    public void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Get a boolean associated with the given key.
     *
     * @param key The key
     * @return The boolean value
     */
    public boolean getBoolean(String key) {
        String value = getString(key);
        // A missing key reads as false. Boolean.valueOf gives true only for "true" in any letter
        // case, so any other stored text also reads as false.
        return value == null ? false : Boolean.valueOf(value);
    }

    /**
     * Associate a boolean value with the given key.
     *
     * @param key   The key
     * @param value The boolean value
     */
    public void putBoolean(String key, boolean value) {
        // Stored as the text "true" or "false" so the JSON form holds only string values.
        putString(key, Boolean.toString(value));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskExtras)) return false;
        TaskExtras that = (TaskExtras) o;
        // Equality and hash depend only on the map contents, so two extras with the same pairs are
        // equal.
        return values.equals(that.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The whole map is parcelled as one JSON string.
        dest.writeString(TaskExtrasJson.toJson(this));
    }

    public static final Creator<TaskExtras> CREATOR = new Creator<TaskExtras>() {
        @Override
        public TaskExtras createFromParcel(final Parcel source) {
            // Never yields null in the shown code. Bad or empty input gives empty or partial
            // extras.
            return TaskExtrasJson.fromJson(source.readString());
        }

        @Override
        public TaskExtras[] newArray(int size) {
            return new TaskExtras[size];
        }
    };
}
