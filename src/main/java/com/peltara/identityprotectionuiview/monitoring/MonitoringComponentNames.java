/*
 * Builds the Android ComponentName for each monitoring screen, so callers can launch a screen
 * without referring to its activity class. Each call creates a new ComponentName from the stored
 * Context and a fixed activity class.
 */
package com.peltara.identityprotectionuiview.monitoring;

import android.content.ComponentName;
import android.content.Context;

import com.peltara.j0.t.monitoringitem.ComponentNameProvider;
import com.peltara.identityprotectionuiview.monitoring.pii.edit.PiiCategoriesActivity;
import com.peltara.identityprotectionuiview.monitoring.socialnetworks.SocialNetworksActivity;
import com.peltara.identityprotectionuiview.monitoring.ssntrace.SsnTraceActivity;

/**
 * Implementation of {@link ComponentNameProvider}
 */
public class MonitoringComponentNames implements ComponentNameProvider {

    /**
     * ComponentName reads the package name from this context, so it must not be null when any
     * getter runs.
     */
    private final Context context;

    MonitoringComponentNames(Context context) {
        this.context = context;
    }

    @Override
    public ComponentName getSsnTraceComponent() {
        return new ComponentName(context, SsnTraceActivity.class);
    }

    @Override
    public ComponentName getPersonalInfoComponent() {
        return new ComponentName(context, PiiCategoriesActivity.class);
    }

    /**
     * Points at the same activity as getPersonalInfoComponent, so the component alone cannot tell
     * a personal info launch from a financial info launch.
     */
    @Override
    public ComponentName getFinancialInfoComponent() {
        return new ComponentName(context, PiiCategoriesActivity.class);
    }

    @Override
    public ComponentName getSocialNetworksComponent() {
        return new ComponentName(context, SocialNetworksActivity.class);
    }
}
