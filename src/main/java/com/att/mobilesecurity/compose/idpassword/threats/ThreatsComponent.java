/*
 * Declares a component exposing an IdPasswordThreatsScreenViewModel and a dismiss call; its
 * Factory builds an AppComponent.ThreatsSubcomponentFactory from DnsCodec parameters.
 */
package com.att.mobilesecurity.compose.idpassword.threats;

import app.dns2.DnsCodec;
import app.idpassword.threats.IdPasswordThreatsScreenViewModel;
import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface ThreatsComponent {
    IdPasswordThreatsScreenViewModel getState();

    interface Factory extends Provider<ThreatsComponent> {
        AppComponent.ThreatsSubcomponentFactory create(DnsCodec builderParams);
    }

    void dismiss();
}
