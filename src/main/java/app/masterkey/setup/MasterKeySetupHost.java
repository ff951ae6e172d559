package app.masterkey.setup;

import com.att.mobilesecurity.application.AppComponent;

import com.google.firebase.b_2;

import app.init2.Provider;

public interface MasterKeySetupHost {

    interface ViewModelFactory extends Provider<MasterKeySetupHost> {

        /**
         * Building the component requires a b_2 instance from Firebase.
         */
        AppComponent.MasterKeySetupComponent createViewModel(b_2 firebaseDependency);
    }

    MasterKeySetupViewModel getViewModel();
}
