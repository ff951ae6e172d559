/*
 * Specialises NumberSetPrefsCache for the ALLOWLIST list type returned by keys, and hands the
 * Moshi instance and SharedPreferences straight to the superclass.
 */
package app.callfilter;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

public final class AllowListCategoryStore extends NumberSetPrefsCache {
    @Override
    public final CallListType keys() {
        return CallListType.ALLOWLIST;
    }

    public AllowListCategoryStore(Moshi apiClient, SharedPreferences sharedPreferences) {
        super(apiClient, sharedPreferences);
    }
}
