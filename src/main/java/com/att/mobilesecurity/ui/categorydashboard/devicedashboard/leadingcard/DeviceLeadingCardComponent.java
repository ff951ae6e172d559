/*
 * Declares how a DeviceLeadingCardFragment gets injected; its builder, also a provider of the
 * component, creates the leading-card subcomponent nested under AppComponent.ComponentRegistry
 * from a SharedUtils.
 */
package com.att.mobilesecurity.ui.categorydashboard.devicedashboard.leadingcard;

import app.finances.SharedUtils;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface DeviceLeadingCardComponent {

    void inject(DeviceLeadingCardFragment deviceLeadingCardFragment);
    interface DeviceLeadingCardComponentBuilder extends Provider<DeviceLeadingCardComponent> {
        AppComponent.ComponentRegistry.DeviceLeadingCardSubcomponent create(SharedUtils sharedUtils);
    }
}
