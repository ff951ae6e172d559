/*
 * Listener implementation whose onChanged ignores every change notification.
 */
package app.provider2;

import app.product.Listener;

public final class NoOpSingleListener implements Listener {
	@Override
	public final void onChanged() {
	}
}
