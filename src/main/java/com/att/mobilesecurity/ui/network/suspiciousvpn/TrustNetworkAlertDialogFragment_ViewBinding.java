/*
 * Binds five views of a TrustNetworkAlertDialogFragment from its view: two Buttons, a title and a
 * description TextView, and a close ImageView. unbind nulls exactly those five fields and can run
 * only once. The button fields are mapped to the bottom sheet's generic negative and positive
 * button ids, not to ids named after their meaning.
 */
package com.att.mobilesecurity.ui.network.suspiciousvpn;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class TrustNetworkAlertDialogFragment_ViewBinding implements Unbinder {

  public TrustNetworkAlertDialogFragment target;

  public TrustNetworkAlertDialogFragment_ViewBinding(TrustNetworkAlertDialogFragment target,
      View view) {
    this.target = target;

    // trustButton is the view at R.id.bottomSheetNegativeButton, so swapping button roles in the
    // layout changes which field gets which button.
    target.trustButton = Utils.castView(Utils.findRequiredView(view, R.id.bottomSheetNegativeButton, "field 'trustButton'"),
        R.id.bottomSheetNegativeButton, "field 'trustButton'", Button.class);
    // keepItUntrustedButton takes the positive button id.
    target.keepItUntrustedButton = Utils.castView(Utils.findRequiredView(view, R.id.bottomSheetPositiveButton, "field 'keepItUntrustedButton'"),
        R.id.bottomSheetPositiveButton, "field 'keepItUntrustedButton'", Button.class);
    target.dialogTitle = Utils.castView(Utils.findRequiredView(view, R.id.dialogTitle, "field 'dialogTitle'"),
        R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.dialogDescription = Utils.castView(Utils.findRequiredView(view, R.id.dialogDescription, "field 'dialogDescription'"),
        R.id.dialogDescription, "field 'dialogDescription'", TextView.class);
    // The field closeDialog is bound to R.id.closeIcon, whose name differs from the field's.
    target.closeDialog = Utils.castView(Utils.findRequiredView(view, R.id.closeIcon, "field 'closeDialog'"),
        R.id.closeIcon, "field 'closeDialog'", ImageView.class);
  }

  @Override
  public void unbind() {
    TrustNetworkAlertDialogFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trustButton = null;
    target.keepItUntrustedButton = null;
    target.dialogTitle = null;
    target.dialogDescription = null;
    target.closeDialog = null;
  }
}
