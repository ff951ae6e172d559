/*
 * Dependency-injection contract for the plan selection screen: inject fills a SelectPlanActivity,
 * and its factory builds an AppComponent.SelectPlanComponentImpl from a SelectPlanHost.
 */
package com.att.mobilesecurity.ui.onboarding.selectplan;

import component.ComponentFactory;
import app.listener.SelectPlanHost;

import com.att.mobilesecurity.application.AppComponent;

public interface SelectPlanComponent {

    void inject(SelectPlanActivity activity);

    interface SelectPlanComponentFactory extends ComponentFactory<SelectPlanComponent> {
        AppComponent.SelectPlanComponentImpl createComponent(SelectPlanHost host);
    }
}
