/*
 * Serves many dependency types through one Provider class. switchId picks a branch in get, which
 * casts module to that branch's module type and asks the wrapped provider for its input. The
 * branch then either returns that input after a null check or builds a new object from it. Ids 3,
 * 7 and 9 go to provideFirst and ids 5 and 10 go to provideSecond, which follow the same pattern;
 * any id without a case of its own, including 13 and negatives, returns the
 * DeviceVerificationRepository. A module of the wrong type throws ClassCastException at the cast.
 */
package com.peltara.plugin.notifications.internal;

import android.app.Application;
import android.content.Context;

import app.announcements.AnnouncementsSource;
import subjects.AuthDataSubject;
import com.peltara.evsaza.android.AndroidEvsazaDatastore;
import com.peltara.plugin.scream.ScreamFactory;
import com.peltara.plugin.scream.ScreamUiPlugin;
import app.di.providers.ComponentBuilderFactory;
import app.dns2.DnsCodec;
import app.feature.SolmeTiaFeature;
import app.init2.Callback;
import app.lifecycle3.NoOpDismissible;
import location.permissions.ReservedHolder;
import navigation.NavigationModule;
import app.navigation5.NavigationController;
import app.settings.PlaceholderHolder;
import app.settings.SettingsNavigator;
import javax.inject.Provider;
import app.safebrowsing7.VellaLioStarter;
import app.settings.scope.SettingsConstants;
import app.setup.PermissionUpdateNotifier;
import safebrowsing.factory.SafeBrowsingModule;
import app.safebrowsing4.UrlStatsHolder;
import app.usage.UsageTrackable;
import app.resources.AppUtils;
import verification.device.DeviceVerificationRepository;
import ui.securitywarning.WarningModule;
import app.features3.SafeWifiFeature;

public final class SwitchingProvider implements inject.Provider {
    /**
     * Chooses the branch; it is fixed at construction, so each instance always yields the same
     * kind of object.
     */
    public final int switchId;
    /**
     * Cast to a different type in each branch, so it must match the module type of the branch that
     * switchId selects.
     */
    public final Object module;
    /**
     * Queried on every get call, even when module is null, because the getClass check on module
     * runs after the provider call.
     */
    public final Provider provider;

    public SwitchingProvider(Object module, Provider provider, int switchId) {
        this.switchId = switchId;
        this.module = module;
        this.provider = provider;
    }

    /**
     * Handles ids 3 and 7 and returns the NavigationController for any other id, which from get
     * means 9; by this return type, all three results are Callback instances.
     */
    public final Callback provideFirst() {
        Provider provider = this.provider;
        Object obj = this.module;
        switch (switchId) {
            case 3:
                ScreamFactory screamFactory = (ScreamFactory)obj;
                ScreamUiPlugin screamUiPlugin = (ScreamUiPlugin)provider.get();
                screamFactory.getClass();
                // A null from the wrapped provider becomes a NullPointerException here instead of
                // a null result; every returning branch except ids 1, 2 and 6 does the same.
                if (screamUiPlugin == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return screamUiPlugin;
            case 7:
                ComponentBuilderFactory componentBuilderFactory = (ComponentBuilderFactory)obj;
                PermissionUpdateNotifier permissionUpdateNotifier = (PermissionUpdateNotifier)provider.get();
                componentBuilderFactory.getClass();
                if (permissionUpdateNotifier == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return permissionUpdateNotifier;
            default:
                break;
        }
        // Reached by id 9 or by any other id not matched above.
        NavigationModule navigationModule = (NavigationModule)obj;
        NavigationController navigationController = (NavigationController)provider.get();
        navigationModule.getClass();
        if (navigationController == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return navigationController;
    }

    /**
     * Shared branch for ids 5 and 10. Id 5 returns the SolmeTiaFeature, and 10 or any other id
     * reaching here returns the SafeWifiFeature.
     */
    public final UsageTrackable provideSecond() {
        Provider provider = this.provider;
        Object obj = this.module;
        // Only id 5 has a case; WarningModule is the module for every other id.
        switch (switchId) {
            case 5:
                ReservedHolder reservedHolder = (ReservedHolder)obj;
                SolmeTiaFeature solmeTiaFeature = (SolmeTiaFeature)provider.get();
                reservedHolder.getClass();
                if (solmeTiaFeature == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return solmeTiaFeature;
            default:
                break;
        }
        WarningModule warningModule = (WarningModule)obj;
        SafeWifiFeature safeWifiFeature = (SafeWifiFeature)provider.get();
        warningModule.getClass();
        if (safeWifiFeature == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return safeWifiFeature;
    }

    /**
     * Each call asks the wrapped provider again and, for ids 1, 2 and 6, builds a new object, so
     * nothing is cached here.
     */
    @Override
    public final Object get() {
        Provider provider = this.provider;
        Object obj = this.module;
        switch (switchId) {
            case 0:
                NotificationsModule notificationsModule = (NotificationsModule)obj;
                NotificationPresenter notificationPresenter = (NotificationPresenter)provider.get();
                notificationsModule.getClass();
                if (notificationPresenter == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return notificationPresenter;
            case 1:
                // Builds a new AndroidEvsazaDatastore from the provided Application on each call,
                // with no null check on the Application.
                DnsCodec dnsCodec = (DnsCodec)obj;
                Application application = (Application)provider.get();
                dnsCodec.getClass();
                return new AndroidEvsazaDatastore(application);
            case 2:
                AppUtils appUtils = (AppUtils)obj;
                // Id 2 wraps the provided Context in a new VellaLioStarter on each call.
                Context context = (Context)provider.get();
                appUtils.getClass();
                return new VellaLioStarter(context);
            case 3:
                // Dispatched to provideFirst, whose own switch returns the ScreamUiPlugin for this
                // id.
                return provideFirst();
            case 4:
                SettingsConstants settingsConstants = (SettingsConstants)obj;
                AnnouncementsSource announcementsSource = (AnnouncementsSource)provider.get();
                settingsConstants.getClass();
                if (announcementsSource == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return announcementsSource;
            case 5:
                // Returns the SolmeTiaFeature through provideSecond.
                return provideSecond();
            case 6:
                PlaceholderHolder placeholderHolder = (PlaceholderHolder)obj;
                Context context2 = (Context)provider.get();
                placeholderHolder.getClass();
                // Id 6 likewise builds a new SettingsNavigator from the provided Context.
                return new SettingsNavigator(context2);
            case 7:
                // provideFirst returns the PermissionUpdateNotifier for id 7.
                return provideFirst();
            case 8:
                // Ids 8 and 11 use the same module type but return different inputs from their
                // providers.
                com.google.android.gms.iid.b_2 gmsModule = (com.google.android.gms.iid.b_2)obj;
                NoOpDismissible noOpDismissible = (NoOpDismissible)provider.get();
                gmsModule.getClass();
                if (noOpDismissible == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return noOpDismissible;
            case 9:
                // No case in provideFirst matches 9, so it returns the NavigationController.
                return provideFirst();
            case 10:
                // provideSecond's default branch returns the SafeWifiFeature for id 10.
                return provideSecond();
            case 11:
                com.google.android.gms.iid.b_2 idModule = (com.google.android.gms.iid.b_2)obj;
                AuthDataSubject authDataSubject = (AuthDataSubject)provider.get();
                idModule.getClass();
                if (authDataSubject == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return authDataSubject;
            case 12:
                SafeBrowsingModule safeBrowsingModule = (SafeBrowsingModule)obj;
                UrlStatsHolder urlStatsHolder = (UrlStatsHolder)provider.get();
                safeBrowsingModule.getClass();
                if (urlStatsHolder == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return urlStatsHolder;
            default:
                // Any id without a case, such as 13 or -1, lands here and returns the
                // DeviceVerificationRepository.
                ComponentBuilderFactory componentBuilderFactory = (ComponentBuilderFactory)obj;
                DeviceVerificationRepository deviceVerificationRepository = (DeviceVerificationRepository)provider.get();
                componentBuilderFactory.getClass();
                if (deviceVerificationRepository == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return deviceVerificationRepository;
        }
    }
}
