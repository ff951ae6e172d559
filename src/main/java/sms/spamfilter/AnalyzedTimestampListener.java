package sms.spamfilter;

import android.content.SharedPreferences;

/**
 * When the analyzed-timestamp preference changes, recomputes the count via keepRecentAnalyzed and
 * passes it to handler. Other keys are ignored.
 */
public final class AnalyzedTimestampListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final tt0.m_2 handler;
    public final PrefsMsgStorage owner;

    public AnalyzedTimestampListener(tt0.m_2 scope, PrefsMsgStorage storage) {
        this.handler = scope;
        this.owner = storage;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Null keys are skipped; the hash check is a cheap prefilter, and equals decides.
        if (key != null && key.hashCode() == 205354590 && key.equals("SPAM_TEXTS_ANALYZED_TIMESTAMP")) {
            Integer analyzedCount = PrefsMsgStorage.keepRecentAnalyzed(owner);
            handler.j(analyzedCount);
        }
    }
}
