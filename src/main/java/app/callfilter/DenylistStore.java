/*
 * Reuses the number-set preference cache for the denylist list type, passing the Moshi instance
 * and preferences straight to it.
 */
package app.callfilter;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

public final class DenylistStore extends NumberSetPrefsCache {
    public DenylistStore(final Moshi apiClient, final SharedPreferences prefs) {
        super(apiClient, prefs);
    }

    @Override
    public CallListType keys() {
        return CallListType.DENYLIST;
    }
}
