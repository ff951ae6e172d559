/*
 * Declares injection into a rating dialog activity, plus a Builder that accepts a
 * RatingDialogModule.
 */
package com.peltara.ratingui.dialog;

import com.peltara.initializer.ComponentProvider;

public interface RatingDialogComponent {
    void inject(AppRatingDialogActivity activity);

    interface Builder extends ComponentProvider<RatingDialogComponent> {
        Builder module(RatingDialogModule module);
    }
}
