package com.peltara.plugin.security.events;

import android.content.ContentValues;
import android.database.Cursor;

import com.peltara.plugin.security.internal.eventstore.EventsDatabaseHelper;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import app.telemetry2.Event2;

/**
 * The security events kept on the device (scan finished with its counts, threat detected,
 * ignored or removed, ...) in the events table of EventsDatabaseHelper.
 */
public final class EventStore {
    /**
     * Type of the event that a finished full scan saves with its counts.
     */
    public static final int SCAN_FINISHED = 0;

    public final Logger logger = LoggerFactory.getLogger(EventStore.class.getName());
    public final EventsDatabaseHelper dbHelper;

    /**
     * Reading the events table failed.
     */
    public static final class EventStoreCursoException extends Exception {
        public EventStoreCursoException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public EventStore(EventsDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Stores the event and gives it the row id; false when the insert failed.
     */
    public boolean save(Event2 event) {
        ContentValues values = new ContentValues();
        values.put("timestamp", event.timestamp);
        values.put("type", event.type);
        values.put("data", event.data.toString());
        long rowId;
        try {
            rowId = dbHelper.getWritableDatabase().insert("events", null, values);
        } catch (RuntimeException e) {
            logger.error("Unable to save event " + event, e);
            return false;
        }
        if (rowId == -1) {
            logger.error("Unable to save event " + event);
            return false;
        }
        event.databaseId = rowId;
        return true;
    }

    public boolean add(Event2 event) {
        return save(event);
    }

    /**
     * The finished scans, newest first: the rows that the scan history reads.
     */
    public Cursor queryEvents() throws EventStoreCursoException {
        try {
            return dbHelper.getReadableDatabase().query("events", null, "type = ?",
                    new String[]{Integer.toString(SCAN_FINISHED)}, null, null, "timestamp DESC");
        } catch (RuntimeException e) {
            throw new EventStoreCursoException("EventStore curosor error", e);
        }
    }
}
