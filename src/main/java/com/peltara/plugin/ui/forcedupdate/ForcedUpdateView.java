/*
 * A view that injects a forced-update activity; its presenter provides the view and creates a
 * subcomponent from a forced-update holder.
 */
package com.peltara.plugin.ui.forcedupdate;

import com.att.mobilesecurity.application.AppComponent;

import app.forcedupdate.ForcedUpdateHolder;
import app.init2.Provider;

public interface ForcedUpdateView {

    public interface ForcedUpdatePresenter extends Provider<ForcedUpdateView> {
        AppComponent.ForcedUpdateComponentImpl createSubcomponent(ForcedUpdateHolder holder);
    }

    void inject(ForcedUpdateActivity forcedUpdateActivity);
}
