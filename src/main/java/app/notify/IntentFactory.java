package app.notify;

import android.content.Intent;

import app.spamfilter.MessageData;

/**
 * Builds intents for a message or a default one; applyExtras adds extras to the intent given and
 * returns an intent.
 */
public interface IntentFactory {
	Intent buildDefaultIntent();
	Intent buildIntent(MessageData description);
	Intent applyExtras(Intent intent);
}
