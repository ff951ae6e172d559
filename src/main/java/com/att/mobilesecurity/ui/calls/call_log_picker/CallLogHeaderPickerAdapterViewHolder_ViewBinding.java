/*
 * Looks up the header title view of a call-log picker row and stores it in the view holder's
 * callLogHeaderText field. Unbind clears that field again.
 */
package com.att.mobilesecurity.ui.calls.call_log_picker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class CallLogHeaderPickerAdapterViewHolder_ViewBinding implements Unbinder {
  public CallLogHeaderPickerAdapterViewHolder target;

  public CallLogHeaderPickerAdapterViewHolder_ViewBinding(
      CallLogHeaderPickerAdapterViewHolder target, View source) {
    this.target = target;

    target.callLogHeaderText = Utils.castView(Utils.findRequiredView(source, R.id.item_call_log_all_header_title, "field 'callLogHeaderText'"), R.id.item_call_log_all_header_title, "field 'callLogHeaderText'", TextView.class);
  }

  @Override
  public final void unbind() {
    CallLogHeaderPickerAdapterViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callLogHeaderText = null;
  }
}
