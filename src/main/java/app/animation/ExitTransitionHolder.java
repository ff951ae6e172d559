/*
 * An ExitTransition that passes null to its superclass constructor and returns the
 * ManageServicesViewModel it was built with from a().
 */
package app.animation;

import androidx.compose.animation.ExitTransition;

public final class ExitTransitionHolder extends ExitTransition {

    private final ManageServicesViewModel data;

    public ExitTransitionHolder(ManageServicesViewModel manageServicesViewModel) {
        super(null);
        this.data = manageServicesViewModel;
    }

    @Override
    public final ManageServicesViewModel a() {
        return this.data;
    }
}
