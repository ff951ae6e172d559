/*
 * Holds two static helpers: a recursive JSON merge that reports whether the destination changed,
 * and a salted SHA-256 hash rendered as lowercase hex.
 */
package com.telteno.upstream;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpstreamUtil {
    /**
     * Missing keys are copied, nested objects are merged recursively, and other existing keys are
     * replaced only when overwriteExisting is true. Example: source {a:1, b:{c:2}} into {a:5,
     * b:{}} without overwrite gives {a:5, b:{c:2}} and true. A source object meeting a non-object
     * destination value makes getJSONObject throw JSONException.
     */
    public static boolean mergeJson(JSONObject source, JSONObject destination, boolean overwriteExisting) throws JSONException {
        boolean updated = false;
        for (Iterator<String> iterator = source.keys(); iterator.hasNext();) {
            String key = iterator.next();
            Object sourceValue = source.get(key);
            if (!destination.has(key)) {
                destination.put(key, sourceValue);
                updated = true;
            } else if (sourceValue instanceof JSONObject) {
                JSONObject sourceJsonObject = (JSONObject) sourceValue;
                JSONObject destinationJsonObject = destination.getJSONObject(key);
                if (mergeJson(sourceJsonObject, destinationJsonObject, overwriteExisting)) {
                    updated = true;
                }
            } else if (overwriteExisting) {
                destination.put(key, sourceValue);
                updated = true;
            }
        }
        return updated;
    }

    /**
     * Hashes the input with a fixed suffix appended and returns 64 hex characters. A null input is
     * hashed as the text null. If SHA-256 is unavailable, the error is logged and an empty string
     * is returned.
     */
    public static String computeHash(final String input) {
        String modified = input + "HASH_SALT_PLACEHOLDER";
        String hashText = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(modified.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte bite : digest.digest()) {
                // 0xFF is needed to preserve the value in case it contains sign bit.
                builder.append(String.format(Locale.US, "%02x", bite & 0xff));
            }
            hashText = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            UpstreamLog.logError(TAG, e.toString());
            UpstreamLog.logError(TAG, Log.getStackTraceString(e));
        }
        return hashText;
    }

    private static final String TAG = "Upstream.Util";
}
