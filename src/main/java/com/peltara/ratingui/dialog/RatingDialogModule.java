/*
 * Exposes one AppRatingDialogActivity in three roles: Activity, dialog view and model listener.
 */
package com.peltara.ratingui.dialog;

import android.app.Activity;

import rx.functions.Func0;

public class RatingDialogModule {

    private final AppRatingDialogActivity activity;

    public RatingDialogModule(AppRatingDialogActivity activity) {
        this.activity = activity;
    }

    Activity getActivity() {
        return activity;
    }

    RatingDialogView getView() {
        return activity;
    }

    RatingDialogModelView getListener() {
        return activity;
    }

    Func0<Boolean> getYieldable() {
        // The intent extra is read once here, defaulting to false; the returned function keeps
        // that snapshot and does not see later intent changes.
        final boolean value = activity.getIntent().getBooleanExtra("extra_is_yieldable", false);
        return () -> value;
    }
}
