/*
 * Turns changes to the analyzed-timestamp preference into values on a coroutine channel. When that
 * key changes, it recomputes the count from the message storage and offers it to the producer
 * scope.
 */
package sms.spamfilter;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.ProducerScope;

public final class AnalyzedTimestampListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final ProducerScope<Integer> handler;
    public final PrefsMsgStorage owner;

    public AnalyzedTimestampListener(ProducerScope<Integer> scope, PrefsMsgStorage storage) {
        this.handler = scope;
        this.owner = storage;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The hashCode test only narrows the candidates and equals decides the match. Other keys
        // and a null key are ignored.
        if (key != null && key.hashCode() == 205354590 && key.equals("SPAM_TEXTS_ANALYZED_TIMESTAMP")) {
            Integer analyzedCount = PrefsMsgStorageKt.keepRecentAnalyzed(owner);
            // offer sends without suspending, which this callback needs because it is not a
            // coroutine.
            handler.offer(analyzedCount);
        }
    }
}
