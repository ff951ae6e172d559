package compose.whatsnew;

import app.finances.SharedUtils;
import app.init2.Provider;

/**
 * The factory takes SharedUtils and returns this component.
 */
public interface SubcomponentHost {

    public interface Factory extends Provider<SubcomponentHost> {
        SubcomponentHost create(SharedUtils sharedUtils);
    }

    WhatsNewViewModel getRouter();

}
