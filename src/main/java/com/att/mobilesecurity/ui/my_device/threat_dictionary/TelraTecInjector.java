package com.att.mobilesecurity.ui.my_device.threat_dictionary;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

import app.telratec.TelraTecViewHolder;

public interface TelraTecInjector {
    void inject(TelraTecActivity telraTecActivity);

    interface TelraTecComponentBuilder extends ComponentBuilder<TelraTecInjector> {
        /**
         * Takes a TelraTecViewHolder as the module and returns AppComponent's factory, not
         * this builder.
         */
        AppComponent.TelraTecComponentFactory withModule(TelraTecViewHolder module);
    }
}
