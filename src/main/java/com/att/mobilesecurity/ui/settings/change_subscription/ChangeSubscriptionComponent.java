/*
 * Declares the injector for the change-subscription activity, plus a factory that takes an
 * ActivityHolder and returns the app component's builder for that activity.
 */
package com.att.mobilesecurity.ui.settings.change_subscription;

import com.att.mobilesecurity.application.AppComponent;

import app.subscription3.ActivityHolder;

import app.init2.Provider;

/**
 * Component for {@link ChangeSubscriptionActivity}.
 */
public interface ChangeSubscriptionComponent {
    void inject(ChangeSubscriptionActivity activity);

    interface ChangeSubscriptionComponentFactory
            extends Provider<ChangeSubscriptionComponent> {

        AppComponent.ChangeSubscriptionComponentBuilder createComponent(ActivityHolder activityHolder);
    }
}
