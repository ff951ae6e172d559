/*
 * Declares a settings component whose builder creates the settings subcomponent from a
 * CallCategoryFilter, and which exposes a CallLogViewModel through getSettingsStore.
 */
package app.di8;

import com.att.mobilesecurity.application.ApplicationGraph;

import app.calllog4.CallLogViewModel;

import app.calls.dashboard.CallCategoryFilter;

import app.init2.ComponentBuilder;

public interface SettingsComponent {

    interface Builder extends ComponentBuilder<SettingsComponent> {

        ApplicationGraph.ActivityComponentImpl.SettingsComponentImpl createSettingsComponent(CallCategoryFilter activityScopeModule);

    }

    CallLogViewModel getSettingsStore();
}
