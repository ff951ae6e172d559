/*
 * Holds a PermissionsActivity instance so that a provider can hand it out during injection.
 */
package onboarding.permissions;

import com.peltara.appcoreui.ui.view.permissions.PermissionsActivity;

public final class PermissionsActivityModule {

    public final PermissionsActivity activity;

    public PermissionsActivityModule(PermissionsActivity activity) {
        this.activity = activity;
    }
}
