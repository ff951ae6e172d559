/*
 * Callbacks implementation whose onShow and onHide do nothing.
 */
package app.provider2;

import app.product.Callbacks;

public final class NoOpListener implements Callbacks {
	@Override
	public final void onHide() {
	}
	@Override
	public final void onShow() {
	}
}
