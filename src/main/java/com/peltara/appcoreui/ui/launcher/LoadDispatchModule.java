/*
 * Holds one LoadDispatchActivity and hands out values built from it: the activity itself, its
 * current intent, the activity again as the load-dispatch view, and one state subject created with
 * the module.
 */
package com.peltara.appcoreui.ui.launcher;

import android.app.Activity;
import android.content.Intent;

import com.peltara.plugin.ui.common.launcher.loaddispatch.LoadDispatchPresenter;
import com.peltara.plugin.ui.common.launcher.loaddispatch.LoadDispatchView;

public class LoadDispatchModule {

    private final LoadDispatchActivity activity;

    public LoadDispatchModule(LoadDispatchActivity activity) {
        this.activity = activity;
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * Returns the very same stateSubject object as getStateSubject, only typed as its supertype,
     * so readers and writers over one module share a single instance.
     */
    n.f_2<LoadDispatchPresenter.State> getStateObservable() {
        return stateSubject;
    }

    /**
     * Created once per module instance; each new module gets its own fresh subject.
     */
    private final n.w.a_2<LoadDispatchPresenter.State> stateSubject = n.w.a_2.B();

    n.w.a_2<LoadDispatchPresenter.State> getStateSubject() {
        return stateSubject;
    }

    /**
     * Reads the activity's intent on every call, so an intent set on the activity later is the one
     * returned.
     */
    Intent getIntent() {
        return activity.getIntent();
    }

    LoadDispatchView getView() {
        return activity;
    }
}
