/*
 * Wires the views of a TelveRiaFragment's layout into its fields and later clears them. The
 * constructor looks up five views by resource id inside the given source view and casts each one
 * to its field's type, while unbind nulls the same five fields. A binding is meant to be unbound
 * once, and the target reference doubles as the flag that says whether unbind has already run.
 */
package com.att.mobilesecurity.ui.my_device.device_protection;

import android.view.View;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.SwitchItemView;
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class TelveRiaFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; it is set to null when unbind runs.
   */
  public TelveRiaFragment target;

  public TelveRiaFragment_ViewBinding(TelveRiaFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup or cast throw, with the quoted
    // field name in the message.
    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.system_protection_header,
        "field 'headerSection'"), R.id.system_protection_header, "field 'headerSection'", FeatureSectionHeader.class);
    target.screenLockDetectionSwitchItem = Utils.castView(Utils.findRequiredView(source, R.id.screen_lock_detection_switch_item,
        "field 'screenLockDetectionSwitchItem'"), R.id.screen_lock_detection_switch_item, "field 'screenLockDetectionSwitchItem'", SwitchItemView.class);
    target.rootAccessDetectionSwitchItem = Utils.castView(Utils.findRequiredView(source, R.id.root_access_detection_switch_item,
        "field 'rootAccessDetectionSwitchItem'"), R.id.root_access_detection_switch_item, "field 'rootAccessDetectionSwitchItem'", SwitchItemView.class);
    target.screenLockThreatDetectedView = Utils.castView(Utils.findRequiredView(source, R.id.screen_lock_threat_detected_view,
        "field 'screenLockThreatDetectedView'"), R.id.screen_lock_threat_detected_view, "field 'screenLockThreatDetectedView'", ThreatAlertView.class);
    target.rootAccessThreatDetectedView = Utils.castView(Utils.findRequiredView(source, R.id.root_access_threat_detected_view,
        "field 'rootAccessThreatDetectedView'"), R.id.root_access_threat_detected_view, "field 'rootAccessThreatDetectedView'", ThreatAlertView.class);
  }

  @Override
  public final void unbind() {
    TelveRiaFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerSection = null;
    target.screenLockDetectionSwitchItem = null;
    target.rootAccessDetectionSwitchItem = null;
    target.screenLockThreatDetectedView = null;
    target.rootAccessThreatDetectedView = null;
  }
}
