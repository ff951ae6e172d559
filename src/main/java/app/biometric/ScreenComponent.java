/*
 * Dependency component for a screen, exposing the master-key setup view model, a biometric helper
 * and a feature tracker.
 */
package app.biometric;

import app.init2.Provider;

import app.masterkey.setup.MasterKeySetupViewModel;

import app.resources.AppUtils;

import analytics.events.BiometricFeatureTracker;

import com.att.mobilesecurity.application.Screen;

import selsabex.biometric.BiometricAlteFenHelper;

public interface ScreenComponent {
    MasterKeySetupViewModel getSession();

    BiometricAlteFenHelper getDispatcher();

    BiometricFeatureTracker getPreferences();

    interface Factory extends Provider<ScreenComponent> {
        /**
         * Besides providing the component, the factory builds a Screen.Supplier from the given
         * AppUtils.
         */
        Screen.Supplier createScreen(AppUtils p);
    }
}
