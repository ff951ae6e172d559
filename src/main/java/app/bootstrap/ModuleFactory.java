package app.bootstrap;

/**
 * Each get() builds a new BreachCardBinding.CallLogUiItem.
 */
public final class ModuleFactory implements ro0.d_2 {
    public final hq0.a_2<app.config2.TrackingClient> family;
    public final hq0.a_2<rx.o_2> provider;
    public final hq0.a_2<String> sdCardAndroidId;
    public final hq0.a_2<String> appApkInfoProvider;
    public final hq0.a_2<app.di.factory2.Releasable> preloadedAppInfoProvider;
    public final hq0.a_2<secureprefs.SecurePreferenceCache> preferenceService;

    public ModuleFactory(hq0.a_2<app.config2.TrackingClient> family, hq0.a_2<rx.o_2> provider, hq0.a_2<String> sdCardAndroidId, hq0.a_2<String> tag, hq0.a_2<secureprefs.SecurePreferenceCache> preferenceCache, hq0.a_2<app.di.factory2.Releasable> provider6) {
        this.family = family;
        this.provider = provider;
        this.sdCardAndroidId = sdCardAndroidId;
        this.appApkInfoProvider = tag;
        this.preferenceService = preferenceCache;
        this.preloadedAppInfoProvider = provider6;
    }

    @Override
    public final Object get() {
        // Values go in constructor-parameter order, which differs from field declaration order.
        // The two String values can be swapped without a compile error.
        return new BreachCardBinding.CallLogUiItem(this.family.get(), this.provider.get(), this.sdCardAndroidId.get(), this.appApkInfoProvider.get(), this.preferenceService.get(), this.preloadedAppInfoProvider.get());
    }

}
