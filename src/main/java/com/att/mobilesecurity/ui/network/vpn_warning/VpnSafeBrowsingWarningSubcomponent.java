/*
 * Declares a component that injects a VpnSafeBrowsingWarningActivity, with a Builder that is a
 * Provider of it and is configured with a SharedUtils.
 */
package com.att.mobilesecurity.ui.network.vpn_warning;

import app.finances.SharedUtils;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

public interface VpnSafeBrowsingWarningSubcomponent {

	void inject(VpnSafeBrowsingWarningActivity vpnSafeBrowsingWarningActivity);

	interface Builder extends Provider<VpnSafeBrowsingWarningSubcomponent> {
		/**
		 * Receives the SharedUtils dependency and hands back AppComponent's builder type for this
		 * subcomponent.
		 */
		AppComponent.VpnSafeBrowsingWarningSubcomponentBuilder createComponent(
				SharedUtils sharedUtils
		);
	}
}
