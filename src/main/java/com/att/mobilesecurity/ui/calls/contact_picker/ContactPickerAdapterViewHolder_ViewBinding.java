/*
 * Attaches the five views of one contact row (title, subtitle, picture, round border view and
 * selection checkbox) to a ContactPickerAdapterViewHolder, and detaches them on unbind. Each
 * binding is built against one row's root view passed as source, so every row holder gets its own
 * binding. unbind may run only once per binding.
 */
package com.att.mobilesecurity.ui.calls.contact_picker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView;

import butterknife.internal.Utils;

public final class ContactPickerAdapterViewHolder_ViewBinding implements Unbinder {
  /**
   * View holder being filled; it is non-null from construction until unbind.
   */
  public ContactPickerAdapterViewHolder target;

  public ContactPickerAdapterViewHolder_ViewBinding(ContactPickerAdapterViewHolder target,
      View source) {
    this.target = target;

    // Lookups are resolved within source, so these ids must belong to the row layout and not the
    // enclosing screen; a missing one throws an IllegalStateException naming the field.
    target.contactTitle = Utils.castView(Utils.findRequiredView(source, R.id.item_contact_picker_title, "field 'contactTitle'"), R.id.item_contact_picker_title, "field 'contactTitle'", TextView.class);
    target.contactSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.item_contact_picker_subtitle, "field 'contactSubTitle'"), R.id.item_contact_picker_subtitle, "field 'contactSubTitle'", TextView.class);
    target.contactImage = Utils.castView(Utils.findRequiredView(source, R.id.item_contact_picker_picture, "field 'contactImage'"), R.id.item_contact_picker_picture, "field 'contactImage'", ImageView.class);
    target.contactImageRound = Utils.castView(Utils.findRequiredView(source, R.id.layout_contact_picker_round, "field 'contactImageRound'"), R.id.layout_contact_picker_round, "field 'contactImageRound'", CircleWithBorderView.class);
    target.selectContactCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.layout_contact_picker_check_box, "field 'selectContactCheckBox'"), R.id.layout_contact_picker_check_box, "field 'selectContactCheckBox'", CheckBox.class);
  }

  @Override
  public final void unbind() {
    ContactPickerAdapterViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactTitle = null;
    target.contactSubTitle = null;
    target.contactImage = null;
    target.contactImageRound = null;
    target.selectContactCheckBox = null;
  }
}
