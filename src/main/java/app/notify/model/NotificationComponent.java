/*
 * Declares the injection entry points for the notification state and action receivers, plus a
 * method that builds the notification subcomponent from a TaggedHolder, on top of whatever
 * ApplicationProvider exposes.
 */
package app.notify.model;

import com.att.mobilesecurity.application.AppComponent;
import com.telteno.upstream.TaggedHolder;
import com.peltara.plugin.notifications.internal.NotificationActionReceiver;
import com.peltara.plugin.notifications.internal.telemetry.NotificationStateReceiver;

import app.config2.ApplicationProvider;

/**
 * Component that injects the notification receivers
 */
public interface NotificationComponent extends ApplicationProvider {

    void registerStateReceiver(NotificationStateReceiver statereceiver);

    void registerActionReceiver(final NotificationActionReceiver receiver);

    AppComponent.NotificationSubcomponent buildSubcomponent(TaggedHolder taggedHolder);
}
