/*
 * Returns one of two bindings, chosen by switchIndex on every get() call, and builds it from what
 * the delegate supplies. Index 0 opens the "analytics_data" SharedPreferences on the delegate's
 * Application and passes the result through checkProvidesNotNull. Any other index returns the
 * delegate's ProductAnalyticsConfig unchanged and throws NullPointerException if it is null.
 */
package app.provider2;

import android.app.Application;
import android.content.SharedPreferences;

import analytics.ProductAnalyticsConfig;

import app.finances.SharedUtils;

import inject.BindingFactory;

public final class AnalyticsPrefsProvider implements BindingFactory {
	public final app.provider2.ModuleHolder module;
	public final util.provider.DependencyProvider delegate;
	public final int switchIndex;

	public AnalyticsPrefsProvider(app.provider2.ModuleHolder module, util.provider.DependencyProvider delegate, int switchIndex) {
		this.switchIndex = switchIndex;
		this.module = module;
		this.delegate = delegate;
	}

	@Override
	public final Object get() {
		switch (switchIndex) {
			case 0: {
				Application context = (Application)delegate.get();
				// getClass() dereferences module, so a null module throws NullPointerException
				// before the preferences are opened.
				module.getClass();
				SharedPreferences transformIfNecessary = context.getSharedPreferences("analytics_data", 0);
				SharedUtils.checkProvidesNotNull(transformIfNecessary);
				return transformIfNecessary;
			}
			default: {
				ProductAnalyticsConfig productSpecific = (ProductAnalyticsConfig)delegate.get();
				module.getClass();
				if (productSpecific == null) {
					throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
				} else {
					return productSpecific;
				}
			}
		}
	}
}
