/*
 * Finds the nineteen views of a device-scan permission dialog and stores them on the fragment:
 * header and description texts, the draneTo labels, the vertical line images and the buttons.
 * unbind sets the same nineteen fields back to null. Every lookup goes through castView, so a view
 * of the wrong type under an id throws IllegalStateException with the quoted field name. The
 * constructor needs the dialog's view to exist, and a second unbind throws.
 */
package com.att.mobilesecurity.ui.devicescan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class DeviceScanPermissionDialogFragment_ViewBinding implements Unbinder {
  public DeviceScanPermissionDialogFragment target;

  public DeviceScanPermissionDialogFragment_ViewBinding(
      DeviceScanPermissionDialogFragment target, View source) {
    this.target = target;

    target.headerText = Utils.castView(source.findViewById(R.id.headerText), R.id.headerText, "field 'headerText'", TextView.class);
    target.descriptionText = Utils.castView(source.findViewById(R.id.descriptionText), R.id.descriptionText, "field 'descriptionText'", TextView.class);
    // The four draneToSelect fields and draneToDelete read ids prefixed vpn_disconnect_, so field
    // and id names differ; renaming either side must keep the pair in step.
    target.draneToSelectGeneral = Utils.castView(source.findViewById(R.id.vpn_disconnect_select_general), R.id.vpn_disconnect_select_general, "field 'draneToSelectGeneral'", TextView.class);
    target.draneToSelectSettings = Utils.castView(source.findViewById(R.id.vpn_disconnect_select_settings), R.id.vpn_disconnect_select_settings, "field 'draneToSelectSettings'", TextView.class);
    target.draneToSelectProfiles = Utils.castView(source.findViewById(R.id.vpn_disconnect_select_profiles), R.id.vpn_disconnect_select_profiles, "field 'draneToSelectProfiles'", TextView.class);
    target.draneToSelectToUntrusted = Utils.castView(source.findViewById(R.id.vpn_disconnect_select_to_untrusted), R.id.vpn_disconnect_select_to_untrusted, "field 'draneToSelectToUntrusted'", TextView.class);
    target.selectOtherVpn = Utils.castView(source.findViewById(R.id.select_other_vpn), R.id.select_other_vpn, "field 'selectOtherVpn'", TextView.class);
    target.draneToDelete = Utils.castView(source.findViewById(R.id.vpn_disconnect_delete), R.id.vpn_disconnect_delete, "field 'draneToDelete'", TextView.class);
    // Ids of the numbered views mix two styles. draneTo_6, _5, _4, _3 and verticalLine_5
    // contain an underscore, while verticalLine4, 3 and 2 do not. Copy ids from the layout, not
    // from the field names.
    target.draneTo6 = Utils.castView(source.findViewById(R.id.draneTo_6), R.id.draneTo_6, "field 'draneTo6'", TextView.class);
    // verticalLine5 through verticalLine2 are ImageView, unlike the TextView labels around them;
    // the binding order does not follow the numbers, which has no effect since each lookup is
    // independent.
    target.verticalLine5 = Utils.castView(source.findViewById(R.id.verticalLine_5), R.id.verticalLine_5, "field 'verticalLine5'", ImageView.class);
    target.verticalLine4 = Utils.castView(source.findViewById(R.id.verticalLine4), R.id.verticalLine4, "field 'verticalLine4'", ImageView.class);
    target.verticalLine3 = Utils.castView(source.findViewById(R.id.verticalLine3), R.id.verticalLine3, "field 'verticalLine3'", ImageView.class);
    target.verticalLine2 = Utils.castView(source.findViewById(R.id.verticalLine2), R.id.verticalLine2, "field 'verticalLine2'", ImageView.class);
    target.draneTo5 = Utils.castView(source.findViewById(R.id.draneTo_5), R.id.draneTo_5, "field 'draneTo5'", TextView.class);
    target.draneTo4 = Utils.castView(source.findViewById(R.id.draneTo_4), R.id.draneTo_4, "field 'draneTo4'", TextView.class);
    // willDoLaterButton is typed TextView, so any TextView subclass, a Button included, fits its
    // id.
    target.willDoLaterButton = Utils.castView(source.findViewById(R.id.willDoLaterButton), R.id.willDoLaterButton, "field 'willDoLaterButton'", TextView.class);
    target.draneTo3 = Utils.castView(source.findViewById(R.id.draneTo_3), R.id.draneTo_3, "field 'draneTo3'", TextView.class);
    // closeBottomSheetDialog is an ImageView; openSettingsButton below is the only
    // AppCompatButton, so its layout view must be that class or a subclass.
    target.closeBottomSheetDialog = Utils.castView(source.findViewById(R.id.closeBottomSheetDialog), R.id.closeBottomSheetDialog, "field 'closeBottomSheetDialog'", ImageView.class);
    target.openSettingsButton = Utils.castView(source.findViewById(R.id.openSettingsButton), R.id.openSettingsButton, "field 'openSettingsButton'", AppCompatButton.class);
  }

  @Override
  public final void unbind() {
    DeviceScanPermissionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the check above turns a repeated unbind into an exception rather
    // than a second pass.
    this.target = null;

    // Each field set in the constructor is cleared here, so the fragment keeps no view references
    // after unbind; a new field needs a line in both places.
    target.headerText = null;
    target.descriptionText = null;
    target.draneToSelectGeneral = null;
    target.draneToSelectSettings = null;
    target.draneToSelectProfiles = null;
    target.draneToSelectToUntrusted = null;
    target.selectOtherVpn = null;
    target.draneToDelete = null;
    target.draneTo6 = null;
    target.verticalLine5 = null;
    target.verticalLine4 = null;
    target.verticalLine3 = null;
    target.verticalLine2 = null;
    target.draneTo5 = null;
    target.draneTo4 = null;
    target.willDoLaterButton = null;
    target.draneTo3 = null;
    target.closeBottomSheetDialog = null;
    target.openSettingsButton = null;
  }
}
