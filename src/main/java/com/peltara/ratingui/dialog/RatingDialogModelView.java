package com.peltara.ratingui.dialog;

import com.peltara.rating.AppRatingDialogModel;

/**
 * RatingDialogModule supplies the dialog activity itself as this listener.
 */
public interface RatingDialogModelView {
    /** Update the dialog with this model */
    void bindModel(AppRatingDialogModel model);
}
