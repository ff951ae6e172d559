/*
 * Dependency-injection factory that, on each get, pulls one value from each of ten providers and
 * constructs a new PermissionUpdateNotifier from them. Most providers come from the caller, but
 * the EncryptionParams slot is filled with EncryptionParamsFactory.INSTANCE. The settings holder,
 * notification channels provider and switching provider serve as the providers for account
 * settings, the notification channel and SharedPreferences respectively.
 */
package app.setup;

import android.app.Application;
import android.content.SharedPreferences;

import com.peltara.plugin.notifications.internal.NotificationChannelsProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import factory.SettingsProviderHolder;

import account2.AccountSettingsProvider;

import app.config2.BuildInfo2;

import app.device2.PackageHelper;
import app.device2.PermissionChecker;

import app.di.provider.SwitchingProvider;

import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;

import encryption.EncryptionParams;
import encryption.EncryptionParamsFactory;

public final class PermissionUpdateNotifierFactory implements Factory {
    public final Provider<AccountSettingsProvider> appSettingsProvider;
    public final Provider<Application> applicationProvider;
    public final Provider<EncryptionParams> analyticsProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<NotificationChannel2> notificationChannelProvider;
    public final Provider<NotificationContext> notificationContextProvider;
    public final Provider<NotificationController> notificationManagerProvider;
    public final Provider<PackageHelper> packageInfoSourceProvider;
    public final Provider<BuildInfo2> packageConfigProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;

    public PermissionUpdateNotifierFactory(SettingsProviderHolder settingsProviderHolder, Provider<PackageHelper> provider, Provider<BuildInfo2> provider2, Provider<PermissionChecker> provider3, Provider<Application> appProvider, NotificationChannelsProvider notificationChannelsProvider, Provider<NotificationController> provider4, SwitchingProvider switchingProvider2, Provider<NotificationContext> provider5) {
        // The analytics provider is the shared EncryptionParamsFactory instance rather than a
        // constructor argument, so callers cannot substitute it.
        EncryptionParamsFactory encryptionParamsFactory = EncryptionParamsFactory.INSTANCE;
        this.appSettingsProvider = settingsProviderHolder;
        this.packageInfoSourceProvider = provider;
        this.packageConfigProvider = provider2;
        this.permissionCheckerProvider = provider3;
        this.applicationProvider = appProvider;
        this.notificationChannelProvider = notificationChannelsProvider;
        this.notificationManagerProvider = provider4;
        this.preferencesProvider = switchingProvider2;
        this.analyticsProvider = encryptionParamsFactory;
        this.notificationContextProvider = provider5;
    }

    @Override
    public final Object get() {
        // Argument order must follow PermissionUpdateNotifier's constructor, which takes
        // SharedPreferences before EncryptionParams; the factory keeps nothing between calls, so
        // each call constructs a new notifier from values fetched on that call.
        return new PermissionUpdateNotifier(this.appSettingsProvider.get(), this.packageInfoSourceProvider.get(), this.packageConfigProvider.get(), this.permissionCheckerProvider.get(), this.applicationProvider.get(), this.notificationChannelProvider.get(), this.notificationManagerProvider.get(), this.preferencesProvider.get(), this.analyticsProvider.get(), this.notificationContextProvider.get());
    }
}
