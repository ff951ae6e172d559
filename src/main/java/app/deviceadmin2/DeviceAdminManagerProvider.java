/*
 * Dagger factory that builds a new DeviceAdminManager on every get call, pulling one value from
 * each of its nine stored providers. The policy and status holder providers are not constructor
 * parameters but are fixed to the PolicyHolderFactory and StatusHolderFactory singletons, so each
 * manager receives newly created empty holders.
 */
package app.deviceadmin2;

import android.app.Application;
import android.app.KeyguardManager;

import app.analytics6.FeatureFactory;
import app.config2.BuildInfo2;
import app.device2.ComponentToggler;
import features.FeatureGroup;

public final class DeviceAdminManagerProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<Application> applicationProvider;
    public final javax.inject.Provider<ComponentToggler> settingsProvider;
    public final javax.inject.Provider<BuildInfo2> deviceInfoProvider;
    public final javax.inject.Provider<DeviceAdminManager.AdminPolicyHolder> policyHolderFactory;
    public final javax.inject.Provider<DeviceAdminManager.AdminStatusHolder> statusHolderFactory;
    public final javax.inject.Provider<FeatureGroup> passwordProvider;
    public final javax.inject.Provider<FeatureGroup> passwordStoreProvider;
    public final javax.inject.Provider<AdminChangeListener> listenerProvider;
    public final javax.inject.Provider<KeyguardManager> keyguardProvider;

    public DeviceAdminManagerProvider(javax.inject.Provider<Application> applicationProvider, FeatureFactory settingsProvider,
                                      javax.inject.Provider<BuildInfo2> deviceInfoProvider,
                                      javax.inject.Provider<FeatureGroup> passwordProvider,
                                      javax.inject.Provider<FeatureGroup> passwordStoreProvider,
                                      javax.inject.Provider<AdminChangeListener> listenerProvider,
                                      javax.inject.Provider<KeyguardManager> keyguardProvider) {
        // Taking the two holder factories from their singletons here is why the constructor needs
        // seven providers while the class keeps nine.
        PolicyHolderFactory policyHolderFactory = PolicyHolderFactory.INSTANCE;
        StatusHolderFactory statusHolderFactory = StatusHolderFactory.INSTANCE;
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.policyHolderFactory = policyHolderFactory;
        this.statusHolderFactory = statusHolderFactory;
        this.passwordProvider = passwordProvider;
        this.passwordStoreProvider = passwordStoreProvider;
        this.listenerProvider = listenerProvider;
        this.keyguardProvider = keyguardProvider;
    }

    @Override
    public Object get() {
        // Arguments match the DeviceAdminManager constructor only by position: passwordProvider
        // feeds the parameter stored as passwordStore and passwordStoreProvider the one stored as
        // passwordListener, so reordering here swaps which FeatureGroup lands in which field. Each
        // provider's get runs on every call, so whether values are shared between managers depends
        // on how those providers are scoped.
        return new DeviceAdminManager(
            applicationProvider.get(),
            settingsProvider.get(),
            deviceInfoProvider.get(),
            policyHolderFactory.get(),
            statusHolderFactory.get(),
            passwordProvider.get(),
            passwordStoreProvider.get(),
                listenerProvider.get(),
                keyguardProvider.get());
    }
}
