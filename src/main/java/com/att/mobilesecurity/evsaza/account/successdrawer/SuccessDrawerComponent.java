/*
 * Declares a component with only a dismiss call, whose Factory turns DnsCodec parameters into an
 * AppComponent.SuccessDrawerFactory.
 */
package com.att.mobilesecurity.evsaza.account.successdrawer;

import app.dns2.DnsCodec;
import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface SuccessDrawerComponent {
    interface Factory extends Provider<SuccessDrawerComponent> {
        AppComponent.SuccessDrawerFactory create(DnsCodec builderParams);
    }

    void dismiss();
}
