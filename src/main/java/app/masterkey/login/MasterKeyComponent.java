package app.masterkey.login;

import app.dns2.DnsCodec;
import app.init2.Provider;
import app.masterkey.setup.MasterKeySetupViewModel;

public interface MasterKeyComponent {
    MasterKeySetupViewModel getViewModel();

    /**
     * Besides providing the component, the factory returns a builder for the given module (none
     * of its members is read).
     */
    interface MasterKeyComponentFactory extends Provider<MasterKeyComponent> {
        Builder createScreen(DnsCodec module);
    }

    interface Builder {
        MasterKeyComponent build();
    }
}
