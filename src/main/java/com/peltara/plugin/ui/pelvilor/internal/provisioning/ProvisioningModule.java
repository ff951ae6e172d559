/*
 * Binds provisioning objects to one ProvisioningActivity. getActivity and provideView return that
 * same object under two types. provideInjector wraps the builder map with BuilderMap.of, and
 * provideLeafPresenter creates a new LeafManager on every call.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import android.app.Activity;
import android.view.ViewGroup;

import com.peltara.platform.ui.res.ViewIds;
import com.peltara.plugin.ui.common.leaf.LeafManager;
import com.peltara.initializer.BuilderMap;
import com.peltara.shared.ComponentBuilder;

import java.util.Map;

import javax.inject.Provider;

public class ProvisioningModule {

    private final ProvisioningActivity activity;

    ProvisioningModule(ProvisioningActivity activity) {
        this.activity = activity;
    }

    Activity getActivity() {
        return activity;
    }

    LeafManager provideLeafPresenter() {
        // findViewById returns null if the view is not found, so this must run after the activity
        // has called setContentView.
        return new LeafManager(activity, (ViewGroup) activity.findViewById(ViewIds.basic_activity_frame));
    }

    ProvisioningView provideView() {
        return activity;
    }

    BuilderMap provideInjector(Map<Class<?>, Provider<ComponentBuilder<?>>> builders) {
        return BuilderMap.of(builders);
    }
}
