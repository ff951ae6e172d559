/*
 * Binds the rating dialog's title, message and three button views from a root View onto an
 * AppRatingDialogActivity, and releases them again on unbind.
 */
package com.peltara.ratingui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltara.rating.R;

public class AppRatingDialogActivity_ViewBinding implements Unbinder {
  private AppRatingDialogActivity target;

  /**
   * Each lookup fails at once if the id is missing from source or the view has another type; the
   * quoted field name appears in that error.
   */
  public AppRatingDialogActivity_ViewBinding(AppRatingDialogActivity target, View source) {
    this.target = target;

    target.mRateAppDialogTitle = Utils.findRequiredViewAsType(source, R.id.rate_app_dialog_title, "field 'mRateAppDialogTitle'", TextView.class);
    target.mRateAppDialogMessage = Utils.findRequiredViewAsType(source, R.id.rate_app_dialog_message, "field 'mRateAppDialogMessage'", TextView.class);
    target.mRateAppNowButton = Utils.findRequiredViewAsType(source, R.id.rate_app_dialog_rate_now, "field 'mRateAppNowButton'", Button.class);
    target.mRateAppDeferButton = Utils.findRequiredViewAsType(source, R.id.rate_app_dialog_defer_rating, "field 'mRateAppDeferButton'", Button.class);
    target.mRateAppNoThanksButton = Utils.findRequiredViewAsType(source, R.id.rate_app_dialog_no_thanks, "field 'mRateAppNoThanksButton'", Button.class);
  }

  @Override
  public void unbind() {
    AppRatingDialogActivity target = this.target;
    // A second unbind throws because the first call nulls target; the view fields are released
    // only after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRateAppDialogTitle = null;
    target.mRateAppDialogMessage = null;
    target.mRateAppNowButton = null;
    target.mRateAppDeferButton = null;
    target.mRateAppNoThanksButton = null;
  }
}
