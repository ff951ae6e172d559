package intro;

import app.init2.Provider;
import app.work.IoUtils;
import com.att.mobilesecurity.application.AppComponent;

/**
 * Dependency component that supplies the view model for the intro screens.
 */
public interface IntroComponent {

    IntroViewModel getViewModel();

    interface IntroComponentBuilder extends Provider<IntroComponent> {

        AppComponent.ScopeEta.CallLogAllStateProvider create(IoUtils activity);

    }

}
