package com.att.mobilesecurity.ui.network.wifi_security.network_trust_dialog;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

import app.wifidialog.DialogBinding;

public interface ObdaRoDialogComponent {
    void inject(ObdaRoDialog obdaRoDialog);

    public interface ObdaRoDialogComponentFactory extends ComponentBuilder<ObdaRoDialogComponent> {
        /**
         * Each component is created from a DialogBinding. The return type is the implementation
         * nested in AppComponent's ObdaRoDialogScope.
         */
        AppComponent.ObdaRoDialogScope.ObdaRoDialogComponentImpl createComponent(DialogBinding dialogBinding);
    }
}
