/*
 * Declares a component that injects a BriroRoExplainerActivity, and a nested Builder that is a
 * Provider of it and is configured with a ConnectivityComponent.
 */
package com.att.mobilesecurity.ui.network.vpn_setup_explainer;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

import app.network.briroro.ConnectivityComponent;

public interface BriroRoExplainerSubcomponent {

	void inject(BriroRoExplainerActivity briroRoExplainerActivity);

	interface Builder extends Provider<BriroRoExplainerSubcomponent> {
		/**
		 * Takes the ConnectivityComponent the subcomponent depends on and returns AppComponent's
		 * builder type, not this Builder.
		 */
		AppComponent.BriroRoExplainerSubcomponentBuilder createComponent(
				ConnectivityComponent connectivityComponent
		);
	}
}
