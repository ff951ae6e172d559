/*
 * Declares a source whose events() returns an AutoFillViewModel, and a factory that provides
 * sources and builds a subcomponent from a DistinguishedNameUtils instance.
 */
package app.events5;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

import autofill3.AutoFillViewModel;

import contactlist.DistinguishedNameUtils;

public interface NotificationSource {

    interface NotificationSourceFactory extends Provider<NotificationSource> {
        AppComponent.EventComponent.NotificationSourceSubcomponent create(
                DistinguishedNameUtils distinguishedNameUtils);
    }

    AutoFillViewModel events();
}
