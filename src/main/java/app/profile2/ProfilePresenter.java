package app.profile2;

import app.init2.BuilderBindings;
import app.init2.Provider;

/**
 * Presenter for the profile screen; it can also show the pending banner.
 */
public interface ProfilePresenter /* extends app.pending.NorreDorComponent: waits for the pending-state info dialog to come into the build */ {

    void refresh();

    BuilderBindings getProfileHost();

    interface PresenterFactory extends Provider<ProfilePresenter> {

        /**
         * Builds the profile screen component wired to the given card click handler.
         */
        Provider<ProfilePresenter> createPresenter(profile.ProfileStatusArgs args);

    }
}
