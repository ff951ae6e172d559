/*
 * Returns one of two system services, chosen by switchIndex on every get() call and looked up on
 * the delegate's Application. Index 0 returns the "alarm" service as an AlarmManager, and any
 * other index returns the "phone" service as a TelephonyManager. Both results go through
 * checkProvidesNotNull before they are returned, and a service of another type fails the cast.
 */
package app.provider2;

import android.app.AlarmManager;
import android.app.Application;
import android.telephony.TelephonyManager;

import app.finances.SharedUtils;

import inject.BindingFactory;

public final class SystemServiceProvider implements BindingFactory {
	public final androidx.browser.customtabs.a_2 module;
	public final util.provider.DependencyProvider delegate;
	/**
	 * 0 selects the alarm service; every other value selects telephony.
	 */
	public final int switchIndex;

	public SystemServiceProvider(androidx.browser.customtabs.a_2 module, util.provider.DependencyProvider delegate, int switchIndex) {
		this.switchIndex = switchIndex;
		this.module = module;
		this.delegate = delegate;
	}

	@Override
	public final Object get() {
		switch (switchIndex) {
			case 0: {
				Application applicationContext = (Application)delegate.get();
				module.getClass();
				AlarmManager transformIfNecessary = (AlarmManager) applicationContext.getSystemService("alarm");
				SharedUtils.checkProvidesNotNull(transformIfNecessary);
				return transformIfNecessary;
			}
			default: {
				Application applicationContext = (Application)delegate.get();
				module.getClass();
				TelephonyManager transformIfNecessary = (TelephonyManager) applicationContext.getSystemService("phone");
				SharedUtils.checkProvidesNotNull(transformIfNecessary);
				return transformIfNecessary;
			}
		}
	}
}
