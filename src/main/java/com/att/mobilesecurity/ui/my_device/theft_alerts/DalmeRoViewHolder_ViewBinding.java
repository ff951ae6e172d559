/*
 * Checks that the source layout holds a required SwitchItemView under the theft alert view id,
 * with Butter Knife's lookup throwing if it is absent or of another type; unbind throws
 * IllegalStateException on every call.
 */
package com.att.mobilesecurity.ui.my_device.theft_alerts;

import android.view.View;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.SwitchItemView;

import butterknife.internal.Utils;

public final class DalmeRoViewHolder_ViewBinding implements Unbinder {
  public DalmeRoViewHolder_ViewBinding(DalmeRoViewHolder target, View source) {
    SwitchItemView dalmeRoView = Utils.castView(Utils.findRequiredView(source, R.id.theft_alert_view, "field 'dalmeRoView'"), R.id.theft_alert_view, "field 'dalmeRoView'", SwitchItemView.class);
    // The bound view is not kept; construction always ends with a NullPointerException.
    throw null;
  }

  @Override
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
