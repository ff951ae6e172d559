/*
 * Declares a component that injects into an InsightCardFragment; its builder takes an
 * InsightCardBinding and returns the concrete builder nested in
 * AppComponent.DashboardComponentImpl.
 */
package com.att.mobilesecurity.ui.dashboard.pagercards;

import app.dashboard.cardactions.InsightCardBinding;

import com.att.mobilesecurity.application.AppComponent;

import injection.ComponentBuilder;

public interface InsightCardComponent {
    void inject(InsightCardFragment insightCardFragment);

    interface InsightCardComponentBuilder extends ComponentBuilder<InsightCardComponent> {
        AppComponent.DashboardComponentImpl.InsightCardBuilderImpl module(InsightCardBinding module);
    }
}
