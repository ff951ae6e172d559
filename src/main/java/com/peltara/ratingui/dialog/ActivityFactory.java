/*
 * Supplies the Activity held by a RatingDialogModule as a Dagger binding.
 */
package com.peltara.ratingui.dialog;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    private final RatingDialogModule module;

    public ActivityFactory(RatingDialogModule module) {
        this.module = module;
    }

    public static ActivityFactory create(RatingDialogModule module) {
        return new ActivityFactory(module);
    }

    /**
     * Reads the module's activity on each call; if it is null, checkNotNull throws
     * NullPointerException with the quoted message.
     */
    public static Activity provideActivity(RatingDialogModule instance) {
        return Preconditions.checkNotNull(instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Activity get() {
        return provideActivity(module);
    }
}
