/*
 * Supplies the PermissionsActivity held by a PermissionsActivityModule through the javax.inject
 * Provider interface. Each get call passes the activity to Preconditions.checkProvidesNotNull
 * before returning it.
 */
package onboarding.permissions;

import com.peltara.appcoreui.ui.view.permissions.PermissionsActivity;

import preconditions.Preconditions;
import javax.inject.Provider;

public final class PermissionsActivityProvider implements Provider {
    public final PermissionsActivityModule holder;

    public PermissionsActivityProvider(PermissionsActivityModule holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        // The module field is final, so every call returns the instance the module was built with.
        PermissionsActivity activity = holder.activity;
        Preconditions.checkProvidesNotNull(activity);
        return activity;
    }
}
