/*
 * Assembles an AlertSettingsUpdater from thirteen providers. The constructor stores the twelve
 * providers it is given, typed as factory classes or raw Provider, in fields typed by the value
 * each supplies. For the UUID generator it uses the shared UuidGeneratorFactory.INSTANCE instead
 * of a parameter. Each get call asks every provider for its current value and passes the results
 * to a new AlertSettingsUpdater, so nothing is cached here. Whether the dependencies are shared
 * between updaters depends on the providers themselves.
 */
package app.notifications;

import com.peltara.plugin.notifications.internal.NotificationsProviders;
import com.squareup.wire.Message;

import account.AccountStateSource;
import account2.AccountChangeRecord;
import account2.AccountSettingsProvider;
import app.settings.device.StringStore;

import subjects.AuthDataSubject;
import app.device2.UuidGenerator;
import app.device2.UuidGeneratorFactory;
import app.di.providers.ApplicationProviderFactory;
import app.di.providers.ModuleProviderFactory3;
import app.di.providers.ViewServiceFactory;
import features.FeatureGroup;
import app.settings.device.DeviceSettings;
import app.settings.providers.DeviceSettingsFactory;
import account2.TokenStore;

import di.providers.ProviderFactory;
import di.providers.SettingsFactory;

import rx.Observable;
import rx.Scheduler;

import util.provider.Provider;

public final class AggregateProvider implements ProviderFactory {
    public final Provider<AccountStateSource> accountStateSourceProvider;
    public final Provider<TokenStore> tokenStoreProvider;
    public final Provider<StringStore> stringStoreProvider;
    public final Provider<DeviceSettings> deviceSettingsProvider;
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<AuthDataSubject<Message>> messageSubjectProvider;
    public final Provider<UuidGenerator> uuidGeneratorProvider;
    public final Provider<AccountSettingsProvider> accountSettingsProvider;
    public final Provider<Observable<AccountChangeRecord>> authStateChangeStreamProvider;
    public final Provider<Observable<Boolean>> bulkEnrollProvider;
    public final Provider<FeatureGroup> devicePrivacySettingProvider;
    public final Provider<FeatureGroup> securityScorecardProvider;
    public final Provider<FeatureGroup> priteNoPolicyProvider;

    /**
     * Raw Provider arguments go into generic fields without a type check, so a provider that
     * yields the wrong type shows up only as a ClassCastException when get passes its value on.
     */
    public AggregateProvider(NotificationsProviders accountStateSourceProvider,
            ApplicationProviderFactory tokenStoreProvider,
            Provider stringStoreProvider,
            DeviceSettingsFactory deviceSettingsProvider,
            ModuleProviderFactory3 schedulerProvider,
            Provider messageSubjectProvider,
            SettingsFactory accountSettingsProvider,
            Provider authStateChangeStreamProvider,
            Provider bulkEnrollProvider,
            Provider devicePrivacySettingProvider,
            Provider securityScorecardProvider,
            ViewServiceFactory priteNoPolicyProvider) {
        // The UUID generator is not injected, so every instance of this class gets its generator
        // from this one shared factory.
        UuidGeneratorFactory uuidGeneratorFactory = UuidGeneratorFactory.INSTANCE;
        this.accountStateSourceProvider = accountStateSourceProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.stringStoreProvider = stringStoreProvider;
        this.deviceSettingsProvider = deviceSettingsProvider;
        this.schedulerProvider = schedulerProvider;
        this.messageSubjectProvider = messageSubjectProvider;
        uuidGeneratorProvider = uuidGeneratorFactory;
        this.accountSettingsProvider = accountSettingsProvider;
        this.authStateChangeStreamProvider = authStateChangeStreamProvider;
        this.bulkEnrollProvider = bulkEnrollProvider;
        this.devicePrivacySettingProvider = devicePrivacySettingProvider;
        this.securityScorecardProvider = securityScorecardProvider;
        this.priteNoPolicyProvider = priteNoPolicyProvider;
    }

    /**
     * The argument order must match the AlertSettingsUpdater constructor. Each call builds a new
     * updater and calls each provider's get exactly once.
     */
    @Override
    public final Object get() {
        return new AlertSettingsUpdater(accountStateSourceProvider.get(), tokenStoreProvider.get(),
                stringStoreProvider.get(), deviceSettingsProvider.get(), schedulerProvider.get(),
                messageSubjectProvider.get(), uuidGeneratorProvider.get(), accountSettingsProvider.get(),
                authStateChangeStreamProvider.get(), bulkEnrollProvider.get(), devicePrivacySettingProvider.get(),
                securityScorecardProvider.get(), priteNoPolicyProvider.get());
    }
}
