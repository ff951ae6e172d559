/*
 * Binds the three icon views of the block-calls bottom sheet to BlockCallsBottomSheetDialog fields
 * from a given root view, and unbind nulls them again. Construct it before the dialog uses those
 * fields; unbind may be called only once per instance.
 */
package com.att.mobilesecurity.ui.calls.block_calls_action_sheet;

import android.view.View;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BlockCallsBottomSheetDialog_ViewBinding implements Unbinder {
  public BlockCallsBottomSheetDialog target;

  public BlockCallsBottomSheetDialog_ViewBinding(BlockCallsBottomSheetDialog target, View source) {
    // Stored so unbind can reach the dialog; it becomes null afterwards, which marks the binding
    // as cleared.
    this.target = target;

    // All three buttons are assigned straight from Utils.findRequiredView, with no expected class passed. The
    // sibling bindings use the typed Utils.castView lookup instead.
    target.callLogButton = Utils.findRequiredView(source, R.id.bottom_sheet_dialog_calls_block_call_log_icon, "field 'callLogButton'");
    target.contactsButton = Utils.findRequiredView(source, R.id.bottom_sheet_dialog_calls_block_contacts_icon, "field 'contactsButton'");
    target.numberButton = Utils.findRequiredView(source, R.id.bottom_sheet_dialog_calls_block_number_icon, "field 'numberButton'");
  }

  @Override
  public final void unbind() {
    // Clearing target before the fields means a second unbind call throws IllegalStateException
    // rather than nulling the buttons again.
    BlockCallsBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callLogButton = null;
    target.contactsButton = null;
    target.numberButton = null;
  }
}
