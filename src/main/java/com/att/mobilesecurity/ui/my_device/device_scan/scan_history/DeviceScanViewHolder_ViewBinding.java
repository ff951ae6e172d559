/*
 * Attaches the six text views of one scan-history card (last scan line, header, three body lines
 * and footer) to a DeviceScanViewHolder and detaches them again. The constructor must run against
 * the card's inflated item view before the holder's text fields are read, and unbind reverses it
 * exactly once.
 */
package com.att.mobilesecurity.ui.my_device.device_scan.scan_history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class DeviceScanViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; its being null afterwards is what marks the binding as
   * spent.
   */
  public DeviceScanViewHolder target;

  public DeviceScanViewHolder_ViewBinding(DeviceScanViewHolder target, View source) {
    this.target = target;

    // All six views are required, so a card layout lacking any of these ids, or holding a
    // non-TextView under one, stops construction at that view with the later fields left unset.
    target.deviceTextLastScan = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_history_last_scan, "field 'deviceTextLastScan'"), R.id.device_scan_history_last_scan, "field 'deviceTextLastScan'", TextView.class);
    target.deviceTextCardHeader = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_history_card_header_text, "field 'deviceTextCardHeader'"), R.id.device_scan_history_card_header_text, "field 'deviceTextCardHeader'", TextView.class);
    target.deviceTextCardFirstLine = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_history_card_first_line, "field 'deviceTextCardFirstLine'"), R.id.device_scan_history_card_first_line, "field 'deviceTextCardFirstLine'", TextView.class);
    target.deviceTextCardSecondLine = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_history_card_second_line, "field 'deviceTextCardSecondLine'"), R.id.device_scan_history_card_second_line, "field 'deviceTextCardSecondLine'", TextView.class);
    target.deviceTextCardThirdLine = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_history_card_third_line, "field 'deviceTextCardThirdLine'"), R.id.device_scan_history_card_third_line, "field 'deviceTextCardThirdLine'", TextView.class);
    target.deviceTextCardFooter = Utils.castView(Utils.findRequiredView(source, R.id.device_scan_history_card_footer, "field 'deviceTextCardFooter'"), R.id.device_scan_history_card_footer, "field 'deviceTextCardFooter'", TextView.class);
  }

  @Override
  public final void unbind() {
    DeviceScanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the holder's fields means a second unbind reaches the check
    // above and throws, rather than nulling the fields again.
    this.target = null;

    target.deviceTextLastScan = null;
    target.deviceTextCardHeader = null;
    target.deviceTextCardFirstLine = null;
    target.deviceTextCardSecondLine = null;
    target.deviceTextCardThirdLine = null;
    target.deviceTextCardFooter = null;
  }
}
