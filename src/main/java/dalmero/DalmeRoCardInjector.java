package dalmero;

import app.init2.Provider;
import app.scan9.ComposeUtils;
import com.att.mobilesecurity.application.AppComponent.ComponentRegistry;
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment;

/**
 * Injection contract for DalmeRoCardFragment; the nested subcomponent builds its component from
 * a ComposeUtils instance.
 */
public interface DalmeRoCardInjector {
    void inject(DalmeRoCardFragment dalmeRoCardFragment);

    public interface DalmeRoCardSubcomponent extends Provider<DalmeRoCardInjector> {
        ComponentRegistry.DalmeRoCardComponent build(ComposeUtils composeUtils);
    }
}
