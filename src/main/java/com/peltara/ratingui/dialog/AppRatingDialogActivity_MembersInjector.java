/*
 * Injects an AppRatingDialogActivity's presenter, UI helper and event tracker by direct field
 * assignment, so those fields must be visible to this package.
 */
package com.peltara.ratingui.dialog;

import com.peltara.network.EventTracker;
import com.peltara.plugin.ui.common.util.UiHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppRatingDialogActivity_MembersInjector implements MembersInjector<AppRatingDialogActivity> {
    /**
     * Fetches one value from each provider per call, in presenter, UI helper, event tracker order,
     * and overwrites any values already in those fields.
     */
    @Override
    public void injectMembers(AppRatingDialogActivity instance) {
        injectPresenter(instance, presenterProvider.get());
        injectUiHelper(instance, uiHelperProvider.get());
        injectEventTracker(instance, eventTrackerProvider.get());
    }

    /**
     * Public and static, so a single field can be set from a value already in hand, without
     * building an injector.
     */
    public static void injectPresenter(AppRatingDialogActivity instance, RatingDialogPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectUiHelper(AppRatingDialogActivity instance, UiHelper uiHelper) {
        instance.uiHelper = uiHelper;
    }

    public static void injectEventTracker(AppRatingDialogActivity instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

    private final Provider<RatingDialogPresenter> presenterProvider;

    private final Provider<UiHelper> uiHelperProvider;

    private final Provider<EventTracker> eventTrackerProvider;

    public AppRatingDialogActivity_MembersInjector(Provider<RatingDialogPresenter> presenterProvider, Provider<UiHelper> uiHelperProvider, Provider<EventTracker> eventTrackerProvider) {
        this.presenterProvider = presenterProvider;
        this.uiHelperProvider = uiHelperProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }
}
