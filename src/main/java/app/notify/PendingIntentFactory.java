package app.notify;

import android.app.PendingIntent;

import app.spamfilter.MessageData;

/**
 * Creates pending intents, either a default one or one for a given message.
 */
public interface PendingIntentFactory {
	PendingIntent createDefaultPendingIntent();
	PendingIntent createPendingIntent(MessageData description);
}
