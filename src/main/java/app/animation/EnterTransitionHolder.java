/*
 * An EnterTransition that passes null to its superclass constructor and returns the
 * ManageServicesViewModel it was built with from a().
 */
package app.animation;

import androidx.compose.animation.EnterTransition;

public final class EnterTransitionHolder extends EnterTransition {

    private final ManageServicesViewModel data;

    public EnterTransitionHolder(ManageServicesViewModel manageServicesViewModel) {
        super(null);
        this.data = manageServicesViewModel;
    }

    @Override
    public final ManageServicesViewModel a() {
        return this.data;
    }
}
