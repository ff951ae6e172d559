/*
 * Declares what an alert-card component exposes, an AlertListViewModel and clear(), plus a builder
 * whose setters return itself for chaining.
 */
package com.att.mobilesecurity.ui.dashboard.alert;

import injection.ComponentBuilder;

public interface AlertCardComponent
{
    AlertListViewModel getPresenter();

    interface AlertCardComponentBuilder extends ComponentBuilder<AlertCardComponent>
    {
        AlertCardComponentBuilder customTabs(androidx.browser.customtabs.a_2 customTabs);

        AlertCardComponentBuilder withDefaults();
    }

    void clear();
}
