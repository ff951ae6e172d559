/*
 * Builds one of two objects on demand, chosen by the providerId fixed at construction. get casts
 * source to the type its branch expects, pulls a value from each of the three providers in order,
 * checks source for null, and returns a newly built object on every call. Id 0 yields a
 * PermissionChecker, and any other id yields a LocationProvider2. The provider values are cast
 * without checks, so wrongly wired providers fail with ClassCastException when get runs.
 */
package com.peltara.plugin.lmscommons.utils;

import android.app.Application;

import app.factory2.ServiceFactory;
import app.device2.PermissionChecker;
import app.device2.PlayServicesChecker;
import app.device2.SdkVersion;
import app.device2.StorageAccessChecker;

import com.peltara.plugin.location.internal.GpsSettingsManager;
import com.peltara.plugin.location.internal.LocationComponent;
import com.peltara.plugin.location.internal.LocationProvider2;

import util.provider.Provider;

public final class ProviderFactory implements ServiceFactory {
    /**
     * Only 0 selects the permission branch; every other value, negative ones included, selects the
     * location branch.
     */
    public final int providerId;
    public final Provider applicationProvider;
    public final Provider dependencyProvider;
    public final Provider extraProvider;
    public final Object source;

    public ProviderFactory(Object source, Provider applicationProvider, Provider dependencyProvider, Provider extraProvider, int providerId) {
        this.providerId = providerId;
        this.source = source;
        this.applicationProvider = applicationProvider;
        this.dependencyProvider = dependencyProvider;
        this.extraProvider = extraProvider;
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0:
                androidx.browser.customtabs.a_2 customTabs = (androidx.browser.customtabs.a_2) source;
                Application application = (Application) applicationProvider.get();
                SdkVersion sdkVersion = (SdkVersion) dependencyProvider.get();
                StorageAccessChecker storageAccessChecker = (StorageAccessChecker) extraProvider.get();
                // Throws NullPointerException for a null source, after the three providers have
                // already been queried.
                customTabs.getClass();
                return new PermissionChecker(application, sdkVersion, storageAccessChecker);
            default:
                LocationComponent locationComponent = (LocationComponent) source;
                application = (Application) applicationProvider.get();
                GpsSettingsManager gpsSettingsManager = (GpsSettingsManager) dependencyProvider.get();
                PlayServicesChecker playServicesChecker = (PlayServicesChecker) extraProvider.get();
                locationComponent.getClass();
                return new LocationProvider2(application, gpsSettingsManager, playServicesChecker);
        }
    }
}
