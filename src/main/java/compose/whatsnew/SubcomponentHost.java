package compose.whatsnew;

import com.att.mobilesecurity.application.AppComponent;

import app.finances.SharedUtils;
import app.init2.Provider;

/**
 * The factory takes SharedUtils and returns the factory implementation for this component.
 */
public interface SubcomponentHost {

    public interface Factory extends Provider<SubcomponentHost> {
        AppComponent.WhatsNewComponentImpl.FactoryImpl create(SharedUtils sharedUtils);
    }

    WhatsNewViewModel getRouter();

}
