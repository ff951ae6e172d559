/*
 * Declares the injection component for ObdaRoDetailsActivity, which also exposes
 * DialogStateProvider, and a factory that builds AppComponent's implementation from an
 * ObdaRoDetailsPresenter.
 */
package com.att.mobilesecurity.ui.network.wifi_security.network_threat_details;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

import app.obdaro.ObdaRoDetailsPresenter;

import app.wifidialog.DialogStateProvider;

public interface ObdaRoDetailsComponent extends DialogStateProvider {
    public void inject(ObdaRoDetailsActivity activity);

    public interface ObdaRoDetailsComponentFactory extends ComponentBuilder<ObdaRoDetailsComponent> {
        AppComponent.ObdaRoDetailsComponentImpl createComponent(ObdaRoDetailsPresenter presenter);
    }
}
