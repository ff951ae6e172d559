/*
 * Binds a DisconnectNetworkAlertDialogFragment's open-settings Button and close ImageView from the
 * fragment's view, then nulls both in unbind. It uses the same two ids as the always-on VPN dialog
 * binding, so both layouts must define them.
 */
package com.att.mobilesecurity.ui.network.suspiciousvpn;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class DisconnectNetworkAlertDialogFragment_ViewBinding implements Unbinder {

  public DisconnectNetworkAlertDialogFragment target;

  public DisconnectNetworkAlertDialogFragment_ViewBinding(
      DisconnectNetworkAlertDialogFragment target, View view) {
    this.target = target;

    // Lookup and cast both throw on a missing id or a wrong view type, so a layout lacking either
    // id fails here.
    target.openSettingsButton = Utils.castView(Utils.findRequiredView(view, R.id.openSettingsButton, "field 'openSettingsButton'"),
        R.id.openSettingsButton, "field 'openSettingsButton'", Button.class);
    target.closeBottomSheetDialog = Utils.castView(Utils.findRequiredView(view, R.id.closeBottomSheetDialog, "field 'closeBottomSheetDialog'"),
        R.id.closeBottomSheetDialog, "field 'closeBottomSheetDialog'", ImageView.class);
  }

  @Override
  public void unbind() {
    DisconnectNetworkAlertDialogFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openSettingsButton = null;
    target.closeBottomSheetDialog = null;
  }
}
