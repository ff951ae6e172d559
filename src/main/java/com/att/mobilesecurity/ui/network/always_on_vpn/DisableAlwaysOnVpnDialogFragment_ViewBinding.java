/*
 * Binds the open-settings Button and the close ImageView of a DisableAlwaysOnVpnDialogFragment
 * from its view on construction, and nulls both fields in unbind. unbind throws if called a second
 * time, because the first call clears target.
 */
package com.att.mobilesecurity.ui.network.always_on_vpn;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class DisableAlwaysOnVpnDialogFragment_ViewBinding implements Unbinder {

  public DisableAlwaysOnVpnDialogFragment target;

  public DisableAlwaysOnVpnDialogFragment_ViewBinding(DisableAlwaysOnVpnDialogFragment target,
      View view) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so both fields are
    // non-null once the constructor returns.
    target.openSettingsButton = Utils.castView(Utils.findRequiredView(view, R.id.openSettingsButton, "field 'openSettingsButton'"),
        R.id.openSettingsButton, "field 'openSettingsButton'", Button.class);
    target.closeBottomSheetDialog = Utils.castView(Utils.findRequiredView(view, R.id.closeBottomSheetDialog, "field 'closeBottomSheetDialog'"),
        R.id.closeBottomSheetDialog, "field 'closeBottomSheetDialog'", ImageView.class);
  }

  @Override
  public void unbind() {
    DisableAlwaysOnVpnDialogFragment target = this.target;
    // Guards against unbinding twice; target is only null after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openSettingsButton = null;
    target.closeBottomSheetDialog = null;
  }
}
