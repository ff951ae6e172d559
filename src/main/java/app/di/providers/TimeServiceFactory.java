/*
 * Serves several time- and UI-related bindings from one Dagger factory, picked by the index set at
 * construction. Indices 2, 3, 5 and 6 route through createFeatureGroup, and the rest return new
 * objects on each call.
 */
package app.di.providers;

import java.util.Calendar;

import app.animation.Messages;
import features.FeatureGroup;
import app.finances.SharedUtils;

public final class TimeServiceFactory implements dagger.internal.Factory {
    public final int index;
    public final AppModule module;

    public TimeServiceFactory(AppModule appModule, int i) {
        this.index = i;
        this.module = appModule;
    }

    /**
     * Indices 2 and 3 pass true to Messages.createFeatureGroup; 5, 6 and any other index pass
     * false.
     */
    public final FeatureGroup createFeatureGroup() {
        int i = this.index;
        AppModule appModule = this.module;
        switch (i) {
            case 2:
                return Messages.createFeatureGroup(appModule, true);
            case 3:
                return Messages.createFeatureGroup(appModule, true);
            case 5:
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
            case 0:
                appModule.getClass();
                return new VelmeRioUiState();
            case 1:
                appModule.getClass();
                // Subscribers see false immediately, since a BehaviorSubject replays its latest
                // value.
                return rx.subjects.BehaviorSubject.create(Boolean.FALSE);
            case 2:
                return createFeatureGroup();
            case 3:
                return createFeatureGroup();
            case 4: {
                appModule.getClass();
                // A fresh calendar set to the moment of this call, in the default time zone and
                // locale.
                Calendar instance = Calendar.getInstance();
                SharedUtils.checkProvidesNotNull(instance);
                return instance;
            }
            case 5:
                return createFeatureGroup();
            case 6:
                return createFeatureGroup();
            default:
                appModule.getClass();
                return new ClockDefaults();
        }
    }
}
