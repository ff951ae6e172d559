package com.att.mobilesecurity.ui.network.wifi_security.vpn_disconnect;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

import app.draneto.DraneToHost;

public interface DraneToComponent {
    void inject(DraneToActivity draneToActivity);

    public interface DraneToComponentFactory extends ComponentBuilder<DraneToComponent> {
        /**
         * A DraneToHost is the only input, and the result is AppComponent's implementation
         * type.
         */
        AppComponent.DraneToComponentImpl createComponent(DraneToHost draneToHost);
    }
}
