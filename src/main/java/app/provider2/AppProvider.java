/*
 * Returns one of two bindings, chosen by switchIndex on every get() call, and builds it from what
 * the delegate supplies. Index 0 returns the delegate's ConnectivityReceiverProvider unchanged and
 * throws NullPointerException if it is null. Any other index wraps the delegate's Application in a
 * new WifiInfoProvider, so each call returns a fresh instance.
 */
package app.provider2;

import android.app.Application;

import app.connectivity.ConnectivityReceiverProvider;

import app.device2.WifiInfoProvider;

import inject.BindingFactory;

public final class AppProvider implements BindingFactory {
	public final androidx.browser.customtabs.a_2 module;
	public final util.provider.DependencyProvider delegate;
	public final int switchIndex;

	public AppProvider(androidx.browser.customtabs.a_2 module, util.provider.DependencyProvider delegate, int switchIndex) {
		this.switchIndex = switchIndex;
		this.module = module;
		this.delegate = delegate;
	}

	@Override
	public final Object get() {
		switch (switchIndex) {
			case 0: {
				ConnectivityReceiverProvider watcher = (ConnectivityReceiverProvider)delegate.get();
				module.getClass();
				if (watcher == null) {
					throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
				} else {
					return watcher;
				}
			}
			default: {
				Application context = (Application)delegate.get();
				module.getClass();
				return new WifiInfoProvider(context);
			}
		}
	}
}
