package com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

import gardera.GardeRaNotificationsHolder;

public interface GardeRaNotificationsComponent {
    void inject(GardeRaNotificationsActivity gardeRaNotificationsActivity);

    public interface GardeRaNotificationsComponentFactory extends ComponentBuilder<GardeRaNotificationsComponent> {
        /**
         * Built from a GardeRaNotificationsHolder. The return type is the AppComponent
         * implementation, so changes here must match AppComponent.
         */
        AppComponent.GardeRaNotificationsComponentImpl createComponent(GardeRaNotificationsHolder gardeRaNotificationsHolder);
    }
}
