/*
 * Serves several Dagger bindings from one factory class, where the index fixed at construction
 * chooses what get() returns on every call. Indices 1, 2 and 4 route through createFeatureGroup.
 * The rest return a shared cache singleton, a new empty String array or new default objects, and
 * index 6 and any unlisted value take the last branch.
 */
package app.di.providers;

import app.breach3.BreachNewsCache;
import app.animation.Messages;
import features.FeatureGroup;
import app.finances.SharedUtils;

public final class ConfigServiceFactory implements dagger.internal.Factory {
    public final int index;
    public final AppModule module;

    public ConfigServiceFactory(AppModule appModule, int i) {
        this.index = i;
        this.module = appModule;
    }

    /**
     * Index 1 yields Messages.createFeatureGroup(module, true), while 2, 4 and any other index
     * pass false.
     */
    public final FeatureGroup createFeatureGroup() {
        int i = this.index;
        AppModule appModule = this.module;
        switch (i) {
            case 1:
                return Messages.createFeatureGroup(appModule, true);
            case 2:
                return Messages.createFeatureGroup(appModule, false);
            default:
                return Messages.createFeatureGroup(appModule, false);
        }
    }

    @Override
    public final Object get() {
        int i = this.index;
        AppModule appModule = this.module;
        switch (i) {
            case 0: {
                // getClass() throws NullPointerException when the module is null, so these
                // branches fail fast; the feature-group branches pass the module on unchecked.
                appModule.getClass();
                // Index 0 hands every caller the one shared BreachNewsCache.INSTANCE.
                BreachNewsCache cache = BreachNewsCache.INSTANCE;
                SharedUtils.checkProvidesNotNull(cache);
                return cache;
            }
            case 1:
                return createFeatureGroup();
            case 2:
                return createFeatureGroup();
            case 3:
                appModule.getClass();
                return new String[0];
            case 4:
                return createFeatureGroup();
            case 5:
                appModule.getClass();
                return new ConfigDefaults();
            default:
                appModule.getClass();
                return new CallLogAllStateProvider();
        }
    }
}
