package app.profile2;

import app.init2.BuilderBindings;
import app.init2.Provider;
import app.pending.NorreDorComponent;
import com.att.mobilesecurity.application.AppComponent;

/**
 * Presenter for the profile screen; it can also show the pending banner.
 */
public interface ProfilePresenter extends NorreDorComponent {

    void refresh();

    BuilderBindings getProfileHost();

    interface PresenterFactory extends Provider<ProfilePresenter> {

        /**
         * Builds the profile screen component wired to the given card click handler.
         */
        AppComponent.ProfileScreenComponent createPresenter(CardItemClickHandler cardItemClickHandler);

    }
}
