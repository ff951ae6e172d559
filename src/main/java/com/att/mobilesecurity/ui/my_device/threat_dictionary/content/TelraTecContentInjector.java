package com.att.mobilesecurity.ui.my_device.threat_dictionary.content;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

import threat.ui.TelraTecContentPresenter;

public interface TelraTecContentInjector {
    void inject(TelraTecContentActivity telraTecContentActivity);

    interface TelraTecContentComponentBuilder extends ComponentBuilder<TelraTecContentInjector> {
        /**
         * Takes the TelraTecContentPresenter as the module and returns AppComponent's
         * factory instead of this builder.
         */
        AppComponent.TelraTecContentComponentFactory withModule(TelraTecContentPresenter module);
    }
}
