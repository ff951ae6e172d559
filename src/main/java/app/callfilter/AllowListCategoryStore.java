package app.callfilter;

import android.content.SharedPreferences;

import mo0.e0_2;

public final class AllowListCategoryStore extends CallListStore {
    @Override
    public final CallListType getListType() {
        return CallListType.ALLOWLIST;
    }

    public AllowListCategoryStore(e0_2 apiClient, SharedPreferences sharedPreferences) {
        super(apiClient, sharedPreferences);
    }
}
