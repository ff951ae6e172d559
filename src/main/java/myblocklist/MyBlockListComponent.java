package myblocklist;

import app.init2.BuilderBindings;
import app.init2.Provider;
import modules.KoinModuleFactory;

/**
 * The block list screen's component, held by MyBlockListActivity: the screen's route takes the
 * builder of its view model's provider from it (subcomponents).
 */
public interface MyBlockListComponent {

    BuilderBindings subcomponents();

    interface Builder extends Provider<MyBlockListComponent> {
        Builder create(KoinModuleFactory module);

        MyBlockListComponent build();
    }
}
