/*
 * Binds the seven views of one call-log picker row into a QuareTixAdapterViewHolder and releases
 * them in unbind: title, subtitle, timestamp, type label, picture, round bordered picture and
 * selection checkbox. The constructor resolves every view from the row's source view, so the row
 * layout must contain all seven IDs.
 */
package com.att.mobilesecurity.ui.calls.call_log_picker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView;

import butterknife.internal.Utils;

public final class QuareTixAdapterViewHolder_ViewBinding implements Unbinder {
  public QuareTixAdapterViewHolder target;

  public QuareTixAdapterViewHolder_ViewBinding(QuareTixAdapterViewHolder target,
      View source) {
    this.target = target;

    // The quoted description appears in the exception message if the lookup or the cast fails.
    target.callLogTitle = Utils.castView(Utils.findRequiredView(source, R.id.item_call_log_picker_title, "field 'callLogTitle'"), R.id.item_call_log_picker_title, "field 'callLogTitle'", TextView.class);
    target.callLogSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.item_call_log_picker_subtitle, "field 'callLogSubTitle'"), R.id.item_call_log_picker_subtitle, "field 'callLogSubTitle'", TextView.class);
    target.callLogTimestamp = Utils.castView(Utils.findRequiredView(source, R.id.item_call_log_picker_timestamp, "field 'callLogTimestamp'"), R.id.item_call_log_picker_timestamp, "field 'callLogTimestamp'", TextView.class);
    target.callLogType = Utils.castView(Utils.findRequiredView(source, R.id.item_call_log_picker_type, "field 'callLogType'"), R.id.item_call_log_picker_type, "field 'callLogType'", TextView.class);
    target.callLogImage = Utils.castView(Utils.findRequiredView(source, R.id.item_call_log_picker_picture, "field 'callLogImage'"), R.id.item_call_log_picker_picture, "field 'callLogImage'", ImageView.class);
    // The round picture is cast to the app's CircleWithBorderView type, so the layout element with
    // this ID must be that class or a subclass.
    target.callLogImageRound = Utils.castView(Utils.findRequiredView(source, R.id.layout_call_log_picker_round, "field 'callLogImageRound'"), R.id.layout_call_log_picker_round, "field 'callLogImageRound'", CircleWithBorderView.class);
    target.selectCallLogCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.layout_contact_picker_check_box, "field 'selectCallLogCheckBox'"), R.id.layout_contact_picker_check_box, "field 'selectCallLogCheckBox'", CheckBox.class);
  }

  @Override
  public final void unbind() {
    QuareTixAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw before it touches the fields.
    this.target = null;

    // Every bound field is nulled, so the holder drops its view references; reading these fields
    // after this point yields null.
    target.callLogTitle = null;
    target.callLogSubTitle = null;
    target.callLogTimestamp = null;
    target.callLogType = null;
    target.callLogImage = null;
    target.callLogImageRound = null;
    target.selectCallLogCheckBox = null;
  }
}
