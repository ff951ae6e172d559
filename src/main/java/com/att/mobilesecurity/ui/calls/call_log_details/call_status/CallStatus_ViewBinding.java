/*
 * Finds the status list and the not-spam, report and block/unblock buttons under the given view
 * and assigns them to a CallStatus, then clears those four references on unbind. The buttons are
 * cast to Button, so a layout that uses another widget type for any of these ids makes
 * construction throw.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_status;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class CallStatus_ViewBinding implements Unbinder {
  public CallStatus callStatus;

  public CallStatus_ViewBinding(CallStatus callStatus, View view) {
    this.callStatus = callStatus;

    callStatus.callStatusRecyclerView = Utils.castView(Utils.findRequiredView(view, R.id.call_status_list, "field 'callStatusRecyclerView'"), R.id.call_status_list, "field 'callStatusRecyclerView'", RecyclerView.class);
    callStatus.notSpamButton = Utils.castView(Utils.findRequiredView(view, R.id.call_status_not_spam, "field 'notSpamButton'"), R.id.call_status_not_spam, "field 'notSpamButton'", Button.class);
    callStatus.reportButton = Utils.castView(Utils.findRequiredView(view, R.id.call_status_report, "field 'reportButton'"), R.id.call_status_report, "field 'reportButton'", Button.class);
    // No listeners are attached here; the binding only assigns the four view references.
    callStatus.blockUnblockButton = Utils.castView(Utils.findRequiredView(view, R.id.call_status_block_unblock, "field 'blockUnblockButton'"), R.id.call_status_block_unblock, "field 'blockUnblockButton'", Button.class);
  }

  @Override
  public final void unbind() {
    CallStatus callStatus = this.callStatus;
    if (callStatus == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the binding's reference before the fields makes any second unbind throw from the
    // check above.
    this.callStatus = null;

    callStatus.callStatusRecyclerView = null;
    callStatus.notSpamButton = null;
    callStatus.reportButton = null;
    callStatus.blockUnblockButton = null;
  }
}
