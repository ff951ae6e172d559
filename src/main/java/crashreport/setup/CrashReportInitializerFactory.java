/*
 * Builds CrashReportInitializer instances from injected providers. The constructor keeps one
 * provider per dependency, and the crash-keys provider is fixed to the shared CrashKeysFactory.
 * get pulls a fresh value from each provider and passes them in constructor order.
 */
package crashreport.setup;

import account2.AccountSettingsProvider;
import app.config2.BuildInfo2;
import app.deviceguid.DeviceGuidStorage;
import channel.ChannelResolver;
import deviceguid.DeviceGuidStorageFactory;
import javax.inject.Provider;
import inject.ValueProvider;

public final class CrashReportInitializerFactory implements Provider {
    public final util.provider.Provider<BuildInfo2> buildConfigProvider;
    public final util.provider.Provider<CrashReportInitializer.CrashKeysHolder> crashKeysProvider;
    public final util.provider.Provider<ChannelResolver> channelResolverProvider;
    public final util.provider.Provider<DeviceGuidStorage> userIdProvider;
    public final util.provider.Provider<AccountSettingsProvider> settingsProvider;

    public CrashReportInitializerFactory(ValueProvider accountSettings, util.provider.Provider<BuildInfo2> buildInfo, DeviceGuidStorageFactory deviceGuidStorageFactory, util.provider.Provider<ChannelResolver> channelResolver) {
        // Crash keys are not injected. The shared factory is used instead, so each initializer
        // receives its own new holder.
        Provider crashKeysFactory = CrashKeysFactory.INSTANCE;
        this.settingsProvider = accountSettings;
        this.buildConfigProvider = buildInfo;
        this.userIdProvider = deviceGuidStorageFactory;
        this.crashKeysProvider = crashKeysFactory;
        this.channelResolverProvider = channelResolver;
    }

    @Override // inject.Provider
    public final Object get() {
        // The argument order must match the CrashReportInitializer constructor: settings, build
        // info, device GUID storage, crash keys, then channel resolver.
        return new CrashReportInitializer(this.settingsProvider.get(), this.buildConfigProvider.get(), this.userIdProvider.get(), this.crashKeysProvider.get(), this.channelResolverProvider.get());
    }
}
