package app.removeaccount;

import app.init2.Provider;

/**
 * Supplies the remove-subscription presenter; the builder creates the subcomponent.
 */
public interface SubscriptionComponent {

    RemoveSubscriptionPresenter getPresenter();

    interface SubscriptionComponentBuilder extends Provider<SubscriptionComponent> {

        Provider<SubscriptionComponent> createSubcomponent();

    }

}
