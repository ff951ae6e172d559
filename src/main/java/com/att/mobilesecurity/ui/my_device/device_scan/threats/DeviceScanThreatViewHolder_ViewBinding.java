/*
 * Checks that the source layout holds a required view under the device scan threat alert id and
 * that it is a ThreatAlertView, with Butter Knife's lookup throwing if not; unbind throws
 * IllegalStateException on every call, since this class keeps no target.
 */
package com.att.mobilesecurity.ui.my_device.device_scan.threats;

import android.view.View;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView;

import butterknife.internal.Utils;

public final class DeviceScanThreatViewHolder_ViewBinding implements Unbinder {
  public DeviceScanThreatViewHolder_ViewBinding(DeviceScanThreatViewHolder target, View source) {
    ThreatAlertView threatAlertView = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_threat_alert_view, "field 'threatAlertView'"), R.id.device_scan_threat_alert_view, "field 'threatAlertView'", ThreatAlertView.class);
    // The bound view is not kept; construction always ends with a NullPointerException.
    throw null;
  }

  @Override
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
