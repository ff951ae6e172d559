/*
 * Attaches the scan-history screen's toolbar, list and title views from an inflated layout to the
 * activity's fields, and detaches them again. The constructor fills all three fields, and unbind
 * clears them once; a second unbind call fails.
 */
package com.att.mobilesecurity.ui.my_device.device_scan.scan_history;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class DeviceScanHistoryActivity_ViewBinding implements Unbinder {
  public DeviceScanHistoryActivity target;

  public DeviceScanHistoryActivity_ViewBinding(DeviceScanHistoryActivity target, View source) {
    this.target = target;

    // Each lookup uses findRequiredView, so a layout missing this id or holding a view of another
    // class makes the constructor throw instead of leaving the field null.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.scan_history_toolbar, "field 'toolbar'"), R.id.scan_history_toolbar, "field 'toolbar'", Toolbar.class);
    target.scanHistoryRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.scan_history_recycler, "field 'scanHistoryRecyclerView'"), R.id.scan_history_recycler, "field 'scanHistoryRecyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    DeviceScanHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scanHistoryRecyclerView = null;
    target.toolbarTitle = null;
  }
}
