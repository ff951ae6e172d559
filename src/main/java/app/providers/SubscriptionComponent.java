/*
 * Declares a component that exposes a CallDetailsViewModel as its subscription state, with a
 * nested provider that starts a scoped builder from a SKU string.
 */
package app.providers;

import calldetails.CallDetailsViewModel;

import com.att.mobilesecurity.application.AppComponent;

import init.ComponentProvider;

public interface SubscriptionComponent {

    CallDetailsViewModel getSubscriptionState();

    interface SubscriptionComponentFactory extends ComponentProvider<SubscriptionComponent> {

        AppComponent.SubscriptionScope.Builder createSubscriptionComponent(String sku);
    }
}
