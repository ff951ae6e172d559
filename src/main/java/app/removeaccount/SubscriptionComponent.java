package app.removeaccount;

import androidx.browser.customtabs.a_2;
import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;

/**
 * Supplies the remove-subscription presenter; the builder creates the subcomponent from an
 * activity.
 */
public interface SubscriptionComponent {

    RemoveSubscriptionPresenter getPresenter();

    interface SubscriptionComponentBuilder extends Provider<SubscriptionComponent> {

        AppComponent.SubscriptionComponentImpl createSubcomponent(a_2 activity);

    }

}
