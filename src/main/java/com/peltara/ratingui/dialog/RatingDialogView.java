/*
 * Dialog controls the presenter calls: finish, close, and close with a reason string.
 */
package com.peltara.ratingui.dialog;

public interface RatingDialogView {
    void finish();

    void closeDialog();

    void closeDialogWithReason(String reason);
}
