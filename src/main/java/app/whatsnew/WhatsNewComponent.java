package app.whatsnew;

import app.init2.Provider;
import app.modules.WhatsNewModule;
import compose.whatsnew.SubcomponentHost;

/**
 * The What's New screen's component: it hands out the screen's view model (getRouter), as the
 * screen's route reads it from the activity.
 */
public interface WhatsNewComponent extends SubcomponentHost {

    void dismiss();

    interface Builder extends Provider<WhatsNewComponent> {
        Builder whatsNewModule(WhatsNewModule module);

        WhatsNewComponent build();
    }
}
