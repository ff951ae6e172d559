package com.att.mobilesecurity.ui.dashboard.insight;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.BuilderBindings;
import injection.ComponentBuilder;

import insight.MarketingCardDisclaimers;

import app.pending.NorreDorComponent;

/**
 * Extends NorreDorComponent, so whatever is built from this also provides that interface's
 * members.
 */
public interface InsightComponent extends NorreDorComponent {
    BuilderBindings getPresenter();

    interface InsightComponentBuilder extends ComponentBuilder<InsightComponent> {
        /**
         * Returns the AppComponent implementation type instead of this builder interface.
         */
        AppComponent.InsightBuilderImpl module(MarketingCardDisclaimers module);
    }

    void clear();
}
