/*
 * Looks up five views in EditMonitoredInfoActivity's layout and stores them in the activity's
 * fields, on top of the views the parent binding sets. unbind later nulls them. The constructor
 * must run before the activity reads these fields. A binding can be unbound only once: the second
 * call finds target null and throws.
 */
package com.att.mobilesecurity.ui.my_identity.priteno.edit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class EditMonitoredInfoActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  public EditMonitoredInfoActivity target;

  public EditMonitoredInfoActivity_ViewBinding(EditMonitoredInfoActivity target, View source) {
    // The parent binding runs first, so its views are set before these five; unbind clears in the
    // reverse order.
    super(target, source);

    this.target = target;

    // findRequiredView throws if source has no view with this id, and castView throws if that view
    // is not a TextView; the quoted field name is used in the error message.
    target.editInfoHint = Utils.castView(Utils.findRequiredView(source, R.id.edit_info_hint, "field 'editInfoHint'"), R.id.edit_info_hint, "field 'editInfoHint'", TextView.class);
    target.itemsHeader = Utils.castView(Utils.findRequiredView(source, R.id.items_header, "field 'itemsHeader'"), R.id.items_header, "field 'itemsHeader'", TextView.class);
    target.itemsCount = Utils.castView(Utils.findRequiredView(source, R.id.items_count, "field 'itemsCount'"), R.id.items_count, "field 'itemsCount'", TextView.class);
    target.itemsList = Utils.castView(Utils.findRequiredView(source, R.id.items_list, "field 'itemsList'"), R.id.items_list, "field 'itemsList'", RecyclerView.class);
    target.addItemButton = Utils.castView(Utils.findRequiredView(source, R.id.add_item_button, "field 'addItemButton'"), R.id.add_item_button, "field 'addItemButton'", Button.class);
  }

  @Override
  public final void unbind() {
    EditMonitoredInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail at the check above.
    this.target = null;

    target.editInfoHint = null;
    target.itemsHeader = null;
    target.itemsCount = null;
    target.itemsList = null;
    target.addItemButton = null;

    // Parent fields are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
