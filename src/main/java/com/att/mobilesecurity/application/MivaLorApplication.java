/*
 * Application subclass that builds its AppComponent by hand. It fills each builder field with a
 * newly made object, then returns the built component.
 */
package com.att.mobilesecurity.application;

import app.di.providers.NullEvsazaGuidProvider;
import app.di.providers.VpnApplication;
import app.messaging2.MessageConstants;
import app.evsaza.EvsazaGuidHolder;
import app.module.ApplicationModule;
import app.support.AppUtils;

public class MivaLorApplication extends VpnApplication {
    @Override // app.di.providers.VpnApplication
    public final AppComponent buildAppComponent() {
        AppComponent.Builder builder = new AppComponent.Builder();
        ApplicationModule applicationModule = new ApplicationModule();
        // The module is handed this application object itself.
        applicationModule.application = this;
        builder.appModule = applicationModule;
        builder.appUtils = new AppUtils();
        // The GUID holder is backed by a NullEvsazaGuidProvider.
        builder.evsazaGuidHolder = new EvsazaGuidHolder(new NullEvsazaGuidProvider());
        builder.messageConstants = new MessageConstants();
        return builder.build();
    }
}
