/*
 * Stores string values in a private SharedPreferences file. Writes use apply, so they are
 * committed asynchronously, and both accessors synchronize on the instance.
 */
package com.telteno.upstream;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpstreamPreferences implements StorageBackend {
    public UpstreamPreferences(Context context) {
        prefs = context.getSharedPreferences("com.telteno.ups", Context.MODE_PRIVATE);
    }


    // Implementation of StorageBackend interface ///////////////////////////////////////////////////
    @Override
    public synchronized void putValue(String id, String value) {
        prefs.edit().putString(id, value).apply();
    }

    @Override
    public synchronized String getValue(String id, String defaultValue) {
        // Returns defaultValue when the key has no stored string.
        return prefs.getString(id, defaultValue);
    }


    // Data /////////////////////////////////////////////////////////////////////////////////////////
    public final SharedPreferences prefs;
}
