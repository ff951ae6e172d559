/*
 * Binds seven views of a DeviceScanFragment's layout to its fields and clears them again on
 * unbind. The constructor resolves each view by resource id under the source view and casts it to
 * the declared class. The views are the header, several text views, the scan details view, the
 * history container and the threats recycler view. unbind reverses this by nulling the same seven
 * fields after clearing its own target reference, which marks the binding as used up.
 */
package com.att.mobilesecurity.ui.my_device.device_scan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class DeviceScanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; its null value is what unbind checks.
   */
  public DeviceScanFragment target;

  public DeviceScanFragment_ViewBinding(DeviceScanFragment target, View source) {
    this.target = target;

    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_header,
        "field 'headerSection'"), R.id.device_scan_header, "field 'headerSection'", FeatureSectionHeader.class);
    target.telraTecTextView = Utils.castView(Utils.findRequiredView(source, R.id.threat_dictionary_text_view,
        "field 'telraTecTextView'"), R.id.threat_dictionary_text_view, "field 'telraTecTextView'", TextView.class);
    // The cast here is to DeviceScanDetailsView, so the layout element with this id must be that
    // class or a subclass, or binding throws.
    target.deviceScanView = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_scanner_view,
        "field 'deviceScanView'"), R.id.device_scan_scanner_view, "field 'deviceScanView'", DeviceScanDetailsView.class);
    target.deviceScanHistoryContainer = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_history_container,
        "field 'deviceScanHistoryContainer'"), R.id.device_scan_history_container, "field 'deviceScanHistoryContainer'", LinearLayout.class);
    target.deviceScanTextHistoryCount = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_history_count,
        "field 'deviceScanTextHistoryCount'"), R.id.device_scan_history_count, "field 'deviceScanTextHistoryCount'", TextView.class);
    target.deviceScanSetupFileScanning = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_setup_file_scanning,
        "field 'deviceScanSetupFileScanning'"), R.id.device_scan_setup_file_scanning, "field 'deviceScanSetupFileScanning'", TextView.class);
    target.threatsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_threats_recycler_view,
        "field 'threatsRecyclerView'"), R.id.device_scan_threats_recycler_view, "field 'threatsRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    DeviceScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call takes the exception path above.
    this.target = null;

    target.headerSection = null;
    target.telraTecTextView = null;
    target.deviceScanView = null;
    target.deviceScanHistoryContainer = null;
    target.deviceScanTextHistoryCount = null;
    target.deviceScanSetupFileScanning = null;
    target.threatsRecyclerView = null;
  }
}
