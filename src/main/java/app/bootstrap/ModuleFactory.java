/*
 * Builds a new BreachCardBinding.CallLogUiItem on every get() from six providers, read in
 * constructor argument order.
 */
package app.bootstrap;

public final class ModuleFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<app.config2.TrackingClient> family;
    public final javax.inject.Provider<rx.Scheduler> provider;
    public final javax.inject.Provider<String> sdCardAndroidId;
    public final javax.inject.Provider<String> appApkInfoProvider;
    public final javax.inject.Provider<app.di.factory2.Releasable> preloadedAppInfoProvider;
    public final javax.inject.Provider<secureprefs.SecurePreferenceCache> preferenceService;

    /**
     * Parameter names differ from the fields they fill: tag goes to appApkInfoProvider,
     * preferenceCache to preferenceService and provider6 to preloadedAppInfoProvider.
     */
    public ModuleFactory(javax.inject.Provider<app.config2.TrackingClient> family, javax.inject.Provider<rx.Scheduler> provider, javax.inject.Provider<String> sdCardAndroidId, javax.inject.Provider<String> tag, javax.inject.Provider<secureprefs.SecurePreferenceCache> preferenceCache, javax.inject.Provider<app.di.factory2.Releasable> provider6) {
        this.family = family;
        this.provider = provider;
        this.sdCardAndroidId = sdCardAndroidId;
        this.appApkInfoProvider = tag;
        this.preferenceService = preferenceCache;
        this.preloadedAppInfoProvider = provider6;
    }

    @Override
    public final Object get() {
        // The argument order is tracking client, scheduler, two Strings, preference cache, then
        // releasable. The two String providers share a type, so swapping them would compile and
        // misroute values.
        return new BreachCardBinding.CallLogUiItem(this.family.get(), this.provider.get(), this.sdCardAndroidId.get(), this.appApkInfoProvider.get(), this.preferenceService.get(), this.preloadedAppInfoProvider.get());
    }

}
