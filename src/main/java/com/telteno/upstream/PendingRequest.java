/*
 * Collects upstream events for one request body and keeps an estimated UTF-8 byte size of their
 * JSON array. addEvent accepts events until the request is finished or the estimate would pass
 * 15360, still admitting a first event of any size. Custom serialization writes format version 2
 * and reads both version 2 and a gzipped version 1. Only finished requests can be written.
 */
package com.telteno.upstream;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for events that will be sent in the request body.
 * Maximum number of events per request is not limited.
 */
public final class PendingRequest implements Serializable {
    public LinkedList<UpstreamEvent> events = new LinkedList<>();
    // Allow 1 character for a starting [ character.
    public int characterCount = 1;
    /**
     * Once true, addEvent refuses events and writeObject accepts the request.
     */
    public boolean finished = false;

    /**
     * A null event leaves an empty request whose size estimate is 1.
     */
    public PendingRequest(UpstreamEvent event) {
        if (event != null) {
            addEvent(event);
        }
    }

    /**
     * Reads the layout writeObject produces: a long 2, the size estimate, the event count, then
     * for each event an int byte length followed by that many UTF-8 JSON bytes. Version 1 holds an
     * ignored int, the size estimate and a gzip block of one JSON array. Any other version, or
     * unparsable JSON, throws IOException.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        long version = stream.readLong();
        if (version == 1L) {
            // Version 1 stored the events as a gzipped JSON array.
            stream.readInt();
            characterCount = stream.readInt();
            int length = stream.readInt();
            byte[] compressed = new byte[length];
            stream.readFully(compressed, 0, length);
            InputStream gzipStream = new GZIPInputStream(new ByteArrayInputStream(compressed));
            // The version 1 text comes from a single read into a 15360-byte buffer, the same
            // figure addEvent uses as its size limit.
            byte[] buffer = new byte[15360];
            int read = gzipStream.read(buffer, 0, 15360);
            gzipStream.close();
            String content = new String(Arrays.copyOf(buffer, read), "UTF-8");
            events = new LinkedList<>();
            try {
                JSONArray array = new JSONArray(content);
                for (int i = 0; i < array.length(); i++) {
                    events.add(new UpstreamEvent(array.getJSONObject(i)));
                }
                return;
            } catch (JSONException e) {
                throw new IOException("Failed to parse JSON events from old content.");
            }
        }
        if (version != 2L) {
            throw new IOException("Unexpected version '" + version + "'.");
        }
        characterCount = stream.readInt();
        int eventCount = stream.readInt();
        events = new LinkedList<>();
        for (int i = 0; i < eventCount; i++) {
            int length = stream.readInt();
            byte[] bytes = new byte[length];
            stream.readFully(bytes, 0, length);
            String json = new String(bytes, "UTF-8");
            try {
                events.add(new UpstreamEvent(new JSONObject(json)));
            } catch (JSONException e) {
                throw new IOException("Failed to parse JSON events.");
            }
        }
    }

    /**
     * Refuses unfinished requests, so only requests closed to new events are written.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        if (!finished) {
            throw new IOException("Cannot serialize an unfinished request.");
        }
        stream.writeLong(2L);
        stream.writeInt(characterCount);
        stream.writeInt(events.size());
        Iterator<UpstreamEvent> iterator = events.iterator();
        while (iterator.hasNext()) {
            byte[] bytes = iterator.next().json.toString().getBytes("UTF-8");
            stream.writeInt(bytes.length);
            stream.write(bytes);
        }
    }

    /**
     * Adds an event to the pending request unless it is finished or the event would make it too big.
     * @param event Event to be added.
     * @return True if added.
     */
    public final synchronized boolean addEvent(UpstreamEvent event) {
        if (finished) {
            return false;
        }

        try {
            // Make sure request won't get too big, allow one event though.
            // Allow 1 byte for a , character.
            int newCharacterCount = characterCount + event.json.toString().getBytes("UTF-8").length + 1;
            if (newCharacterCount > 15360 && !events.isEmpty()) {
                return false;
            }

            events.add(event);
            characterCount = newCharacterCount;
        } catch (UnsupportedEncodingException e) {
            UpstreamLog.logError(TAG, e.toString());
            UpstreamLog.logError(TAG, Log.getStackTraceString(e));
            return false;
        }
        UpstreamLog.logDebug(TAG, String.format(Locale.US, "Pending request now has %d events, (%d characters)", events.size(), characterCount));
        return true;
    }

    private static final String TAG = "Upstream.PendingRequest";
}
