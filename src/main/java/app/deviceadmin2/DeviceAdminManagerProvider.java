package app.deviceadmin2;

import android.app.Application;
import android.app.KeyguardManager;

import app.analytics6.FeatureFactory;
import app.config2.BuildInfo2;
import app.device2.ComponentToggler;
import features.FeatureGroup;

public final class DeviceAdminManagerProvider implements dagger.internal.Factory {

    public final hq0.a_2<Application> applicationProvider;
    public final hq0.a_2<ComponentToggler> settingsProvider;
    public final hq0.a_2<BuildInfo2> deviceInfoProvider;
    public final hq0.a_2<DeviceAdminManager.AdminPolicyHolder> policyHolderFactory;
    public final hq0.a_2<DeviceAdminManager.AdminStatusHolder> statusHolderFactory;
    public final hq0.a_2<FeatureGroup> passwordProvider;
    public final hq0.a_2<FeatureGroup> passwordStoreProvider;
    public final hq0.a_2<AdminChangeListener> listenerProvider;
    public final hq0.a_2<KeyguardManager> keyguardProvider;

    /**
     * settingsProvider is a FeatureFactory stored as a ComponentToggler provider. FeatureFactory
     * must stay assignable to that type.
     */
    public DeviceAdminManagerProvider(hq0.a_2<Application> applicationProvider, FeatureFactory settingsProvider,
                                      hq0.a_2<BuildInfo2> deviceInfoProvider,
                                      hq0.a_2<FeatureGroup> passwordProvider,
                                      hq0.a_2<FeatureGroup> passwordStoreProvider,
                                      hq0.a_2<AdminChangeListener> listenerProvider,
                                      hq0.a_2<KeyguardManager> keyguardProvider) {
        // The holder factories are fixed singletons, not constructor arguments. Each get() still
        // yields new holder objects.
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

    /**
     * Builds a new DeviceAdminManager on every call. passwordProvider feeds the passwordStore
     * field and passwordStoreProvider feeds the passwordListener field, matching the constructor's
     * parameter order.
     */
    @Override
    public Object get() {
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
