/*
 * Builds RatingDialogPresenter objects for Dagger from seven providers, one per constructor
 * argument; the providers are kept for the factory's lifetime and not called until get().
 */
package com.peltara.ratingui.dialog;

import com.peltara.analytics.AnalyticsLogger;
import com.peltara.app.AppInfo;
import com.peltara.apprating.RatingStateStore;
import com.peltara.rating.AppRatingDialogModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.functions.Func0;

public final class RatingDialogPresenterFactory implements Factory<RatingDialogPresenter> {
    private final Provider<RatingStateStore> stateStoreProvider;

    private final Provider<RatingDialogModelView> listenerProvider;

    private final Provider<AppInfo> appInfoProvider;

    private final Provider<RatingDialogView> dialogViewProvider;

    private final Provider<AnalyticsLogger> analyticsProvider;

    /**
     * Supplies the Func0 that the presenter's onPausedChanged consults.
     */
    private final Provider<Func0<Boolean>> yieldableProvider;

    /**
     * The model it supplies may be null, in which case the presenter's show closes the dialog
     * instead of binding it.
     */
    private final Provider<AppRatingDialogModel> modelProvider;

    public RatingDialogPresenterFactory(Provider<RatingStateStore> stateStoreProvider, Provider<RatingDialogModelView> listenerProvider, Provider<AppInfo> appInfoProvider, Provider<RatingDialogView> dialogViewProvider, Provider<AnalyticsLogger> analyticsProvider, Provider<Func0<Boolean>> yieldableProvider, Provider<AppRatingDialogModel> modelProvider) {
        this.stateStoreProvider = stateStoreProvider;
        this.listenerProvider = listenerProvider;
        this.appInfoProvider = appInfoProvider;
        this.dialogViewProvider = dialogViewProvider;
        this.analyticsProvider = analyticsProvider;
        this.yieldableProvider = yieldableProvider;
        this.modelProvider = modelProvider;
    }

    /**
     * Static equivalent of the constructor, taking the same argument order.
     */
    public static RatingDialogPresenterFactory create(Provider<RatingStateStore> stateStoreProvider, Provider<RatingDialogModelView> listenerProvider, Provider<AppInfo> appInfoProvider, Provider<RatingDialogView> dialogViewProvider, Provider<AnalyticsLogger> analyticsProvider, Provider<Func0<Boolean>> yieldableProvider, Provider<AppRatingDialogModel> modelProvider) {
        return new RatingDialogPresenterFactory(stateStoreProvider, listenerProvider, appInfoProvider, dialogViewProvider, analyticsProvider, yieldableProvider, modelProvider);
    }

    /**
     * Each call queries all seven providers and returns a new presenter. Arguments are passed by
     * position, so the order stateStore, listener, appInfo, dialogView, analytics, yieldable,
     * model must match the presenter constructor.
     */
    @Override
    public RatingDialogPresenter get() {
        return new RatingDialogPresenter(stateStoreProvider.get(), listenerProvider.get(), appInfoProvider.get(), dialogViewProvider.get(), analyticsProvider.get(), yieldableProvider.get(), modelProvider.get());
    }
}
