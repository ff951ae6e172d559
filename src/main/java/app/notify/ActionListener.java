package app.notify;

import app.spamfilter.MessageData;

/**
 * Callback run with the message an action was taken on.
 */
public interface ActionListener {
	void handle(MessageData description);
}
