/*
 * Exposes the plan-selection view model, plus a builder that takes a custom tabs intent and
 * provides the finished screen.
 */
package app.ralrilor;

import androidx.browser.customtabs.CustomTabsIntent;

import app.init2.Provider;

public interface RalriLorScreen {
    RalriLorViewModel getPlanSelection();

    public interface Builder extends Provider<RalriLorScreen> {
        Builder setCustomTabsIntent(CustomTabsIntent customTabsIntent);
    }
}
