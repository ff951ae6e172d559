package app.masterkey.login;

import app.init2.Provider;
import app.masterkey.di.MasterKeyModule;
import app.masterkey.setup.MasterKeySetupViewModel;
import com.att.mobilesecurity.application.AppComponent;

public interface MasterKeyComponent {
    MasterKeySetupViewModel getViewModel();

    /**
     * Besides providing the component, the factory returns a builder seeded with a
     * MasterKeyModule.
     */
    interface MasterKeyComponentFactory extends Provider<MasterKeyComponent> {
        AppComponent.MasterKeyBuilder builder(MasterKeyModule loginModule);
    }
}
