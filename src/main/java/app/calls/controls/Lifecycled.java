/*
 * Exposes a TaskSnapshot of the implementer's subscriptions.
 */
package app.calls.controls;

import app.task2.TaskSnapshot;

public interface Lifecycled {
	TaskSnapshot getSubscriptions();
}
