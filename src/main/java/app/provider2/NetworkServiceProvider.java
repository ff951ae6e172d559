/*
 * Returns one of two bindings, chosen by switchIndex on every get() call, using the Application
 * that the delegate supplies. Index 0 builds a new PackageHelper around it. Any other index looks
 * up the "wifi" system service, casts it to WifiManager and passes it through checkProvidesNotNull
 * before returning it. A service object of any other type fails the cast.
 */
package app.provider2;

import android.app.Application;
import android.net.wifi.WifiManager;

import app.device2.PackageHelper;

import app.finances.SharedUtils;

import inject.BindingFactory;

public final class NetworkServiceProvider implements BindingFactory {
	public final androidx.browser.customtabs.a_2 module;
	public final util.provider.DependencyProvider delegate;
	public final int switchIndex;

	public NetworkServiceProvider(androidx.browser.customtabs.a_2 module, util.provider.DependencyProvider delegate, int switchIndex) {
		this.switchIndex = switchIndex;
		this.module = module;
		this.delegate = delegate;
	}

	@Override
	public final Object get() {
		switch (switchIndex) {
			case 0: {
				Application context = (Application)delegate.get();
				module.getClass();
				return new PackageHelper(context);
			}
			default: {
				Application applicationContext = (Application)delegate.get();
				module.getClass();
				WifiManager transformIfNecessary = (WifiManager) applicationContext.getSystemService("wifi");
				SharedUtils.checkProvidesNotNull(transformIfNecessary);
				return transformIfNecessary;
			}
		}
	}
}
