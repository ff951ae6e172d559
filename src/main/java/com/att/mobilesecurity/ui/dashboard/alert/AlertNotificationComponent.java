/*
 * Declares an alert-notification component exposing an AlertListViewModel and clear(); its
 * builder's messaging setter returns the concrete AppComponent.AlertNotificationBuilderImpl, not
 * the builder interface.
 */
package com.att.mobilesecurity.ui.dashboard.alert;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

public interface AlertNotificationComponent {
    AlertListViewModel getPresenter();

    void clear();

    interface AlertNotificationComponentBuilder extends ComponentBuilder<AlertNotificationComponent> {
        AppComponent.AlertNotificationBuilderImpl messaging(com.google.firebase.b_2 messaging);
    }
}
