package app.masterkey.setup;

import app.init2.Provider;

public interface MasterKeySetupHost {

    interface ViewModelFactory extends Provider<MasterKeySetupHost> {

        /**
         * Builds the component for the given module (none of its members is read).
         */
        Provider<MasterKeySetupHost> createViewModel(Object module);
    }

    MasterKeySetupViewModel getViewModel();
}
