/*
 * Interface that hands out a BreachNewsViewModel, with a nested Builder that takes a
 * MarketingCardDisclaimers.
 */
package app.addservice;

import app.init2.Provider;
import insight.MarketingCardDisclaimers;

public interface AddServiceComponent {

    BreachNewsViewModel getScreen();

    interface Builder extends Provider<AddServiceComponent> {
        Builder withEventHandler(MarketingCardDisclaimers eventHandler);
    }
}
