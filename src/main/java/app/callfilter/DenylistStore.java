package app.callfilter;

import android.content.SharedPreferences;

import json.ApiClient;

public final class DenylistStore extends NumberSetPrefsCache {
    public DenylistStore(final ApiClient apiClient, final SharedPreferences prefs) {
        super(apiClient, prefs);
    }

    /**
     * Always reports DENYLIST as this store's list type.
     */
    @Override
    public CallListType keys() {
        return CallListType.DENYLIST;
    }
}
