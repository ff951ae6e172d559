/*
 * Telemetry event holding a row id, an integer type code, a creation timestamp in epoch
 * milliseconds and a JSON payload. Events are either read back from a database cursor row, which
 * supplies all four columns, or created in memory with id -1 and the current time. The static
 * block fills the shared knownEventTypes set.
 */
package app.telemetry2;

import android.database.Cursor;

import java.util.Calendar;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class Event2 {
    /**
     * Raw static HashSet of autoboxed Integer type codes, so membership checks must use Integer
     * values, as in contains(702).
     */
    public static final HashSet knownEventTypes = new HashSet();
    /**
     * Not final: -1 means no row id yet, while cursor-built events carry the real _id.
     */
    public long databaseId;
    public final JSONObject data;
    public final int type;
    public final long timestamp;

    /**
     * Throws IllegalArgumentException if any of the four columns is missing from the cursor, and
     * JSONException if the data column is not valid JSON. The cursor must already be positioned on
     * a row.
     */
    public Event2(Cursor cursor) throws IllegalArgumentException, JSONException {
        this.databaseId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        this.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        this.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        this.data = new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("data")));
    }

    public Event2(int type) {
        // Starts with an empty JSON payload that callers can fill later through the data field.
        this(type, new JSONObject());
    }

    public Event2(int type, JSONObject json) {
        // Calendar uses the default time zone, but getTimeInMillis is epoch milliseconds, so the
        // zone does not affect the stored value.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        this.databaseId = -1L;
        this.timestamp = timeInMillis;
        this.type = type;
        // The JSON object is stored by reference, so later changes made by the caller appear in
        // data and in toString.
        this.data = json;
    }

    static {
        knownEventTypes.add(0);
        knownEventTypes.add(1);
        knownEventTypes.add(2);
        knownEventTypes.add(3);
        knownEventTypes.add(4);
        knownEventTypes.add(5);
        knownEventTypes.add(6);
        knownEventTypes.add(7);
        knownEventTypes.add(702);
        knownEventTypes.add(703);
        knownEventTypes.add(701);
        HashSet eventTypes = new HashSet(1);
        eventTypes.add(100);
        HashSet lifecycleEvents = new HashSet(4);
        lifecycleEvents.add(200);
        lifecycleEvents.add(201);
        lifecycleEvents.add(202);
        HashSet hashSet = new HashSet(2);
        hashSet.add(300);
        hashSet.add(301);
        HashSet windowEvents = new HashSet();
        windowEvents.add(700);
        windowEvents.add(702);
        windowEvents.add(701);
        HashSet dialogEvents = new HashSet();
        dialogEvents.add(400);
        dialogEvents.add(401);
        dialogEvents.add(402);
        dialogEvents.add(403);
        dialogEvents.add(404);
        dialogEvents.add(405);
        HashSet clickActionEvents = new HashSet(1);
        clickActionEvents.add(600);
        HashSet dynamicalEvents = new HashSet(2);
        dynamicalEvents.add(800);
        dynamicalEvents.add(801);
        dynamicalEvents.add(804);
        HashSet deviceEvents = new HashSet(1);
        deviceEvents.add(900);
        deviceEvents.add(901);
        HashSet locationEvents = new HashSet(1);
        locationEvents.add(1000);
        HashSet appEvents = new HashSet(1);
        appEvents.add(1100);
        appEvents.add(1200);
        HashSet ignoreEvents = new HashSet(1);
        ignoreEvents.add(1300);
    }

    @Override
    public final String toString() {
        // For a new type-3 event with no payload this yields "Event(Id: -1;Type: 3;Timestamp:
        // <millis>;Data: {})".
        return "Event(Id: " + this.databaseId + ";Type: " + this.type + ";Timestamp: " + this.timestamp + ";Data: " + this.data.toString() + ")";
    }
}
