/*
 * Binds eleven views of the device scan details panel: last-scan text, unsafe and apps containers
 * with their counts, start, complete, fixed and unsafe labels, and a circle view. It implements
 * Unbinder directly, so unlike the activity bindings it binds and releases no superclass views.
 * The constructor sets the fields, and unbind nulls them once.
 */
package com.att.mobilesecurity.ui.my_device.device_scan;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView;

import butterknife.internal.Utils;

public final class DeviceScanDetailsView_ViewBinding implements Unbinder {
  public DeviceScanDetailsView target;

  /**
   * Lookups run in field order, and the first missing id or wrong view class throws an
   * IllegalStateException. The fields before it stay set and the later ones stay unset.
   */
  public DeviceScanDetailsView_ViewBinding(DeviceScanDetailsView target, View source) {
    this.target = target;

    target.deviceBottomTextLastScan = Utils.castView(Utils.findRequiredView(source, R.id.device_bottom_text_last_scan, "field 'deviceBottomTextLastScan'"), R.id.device_bottom_text_last_scan, "field 'deviceBottomTextLastScan'", TextView.class);
    target.deviceScanItemsUnsafeContainer = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_items_unsafe_container, "field 'deviceScanItemsUnsafeContainer'"), R.id.device_scan_items_unsafe_container, "field 'deviceScanItemsUnsafeContainer'", ConstraintLayout.class);
    target.deviceTextUnsafeItemCount = Utils.castView(Utils.findRequiredView(source, R.id.device_text_unsafe_item_count, "field 'deviceTextUnsafeItemCount'"), R.id.device_text_unsafe_item_count, "field 'deviceTextUnsafeItemCount'", TextView.class);
    target.deviceTextCountAppsSave = Utils.castView(Utils.findRequiredView(source, R.id.device_text_count_apps_save, "field 'deviceTextCountAppsSave'"), R.id.device_text_count_apps_save, "field 'deviceTextCountAppsSave'", TextView.class);
    target.deviceScanTextStart = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_text_start, "field 'deviceScanTextStart'"), R.id.device_scan_text_start, "field 'deviceScanTextStart'", TextView.class);
    target.deviceScanTextComplete = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_text_complete, "field 'deviceScanTextComplete'"), R.id.device_scan_text_complete, "field 'deviceScanTextComplete'", TextView.class);
    target.deviceScanTextFixed = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_fixed, "field 'deviceScanTextFixed'"), R.id.device_scan_fixed, "field 'deviceScanTextFixed'", TextView.class);
    target.deviceScanAppsSaveContainer = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_apps_save_container, "field 'deviceScanAppsSaveContainer'"), R.id.device_scan_apps_save_container, "field 'deviceScanAppsSaveContainer'", ConstraintLayout.class);
    target.deviceScanTextUnsafe = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_unsafe, "field 'deviceScanTextUnsafe'"), R.id.device_scan_unsafe, "field 'deviceScanTextUnsafe'", TextView.class);
    // deviceScanTextAppsSafe is bound to id device_text_apps_save, which differs from the
    // device_text_count_apps_save id used for deviceTextCountAppsSave, so the two fields hold
    // distinct views.
    target.deviceScanTextAppsSafe = Utils.castView(Utils.findRequiredView(source, R.id.device_text_apps_save, "field 'deviceScanTextAppsSafe'"), R.id.device_text_apps_save, "field 'deviceScanTextAppsSafe'", TextView.class);
    // The circle is cast to CircleWithBorderView, so the layout must declare that class or a
    // subclass at this id.
    target.deviceScanCircleView = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_circle, "field 'deviceScanCircleView'"), R.id.device_scan_circle, "field 'deviceScanCircleView'", CircleWithBorderView.class);
  }

  @Override
  public final void unbind() {
    // Reading target into a local and clearing the field first means a repeated unbind throws
    // instead of nulling the fields of an already released view.
    DeviceScanDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be garbage collected even while the target object
    // itself stays reachable.
    target.deviceBottomTextLastScan = null;
    target.deviceScanItemsUnsafeContainer = null;
    target.deviceTextUnsafeItemCount = null;
    target.deviceTextCountAppsSave = null;
    target.deviceScanTextStart = null;
    target.deviceScanTextComplete = null;
    target.deviceScanTextFixed = null;
    target.deviceScanAppsSaveContainer = null;
    target.deviceScanTextUnsafe = null;
    target.deviceScanTextAppsSafe = null;
    target.deviceScanCircleView = null;
  }
}
