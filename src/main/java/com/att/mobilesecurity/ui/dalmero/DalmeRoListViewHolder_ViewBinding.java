/*
 * Looks up three views by resource id under the row's root view and stores them in the holder's
 * fields, then nulls those fields again on unbind. The constructor and unbind form a pair. Unbind
 * clears the stored target first, so a second call fails instead of clearing the fields twice.
 */
package com.att.mobilesecurity.ui.dalmero;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

/**
 * Binds the icon, name and switch of one theft alert row to its DalmeRoListViewHolder.
 */
public final class DalmeRoListViewHolder_ViewBinding implements Unbinder {

  /**
   * Holder being bound; non-null from construction until the first unbind, which is how a repeated
   * unbind is detected.
   */
  public DalmeRoListViewHolder target;

  public DalmeRoListViewHolder_ViewBinding(DalmeRoListViewHolder target, View source) {
    this.target = target;

    target.dalmeRoItemIcon = Utils.castView(Utils.findRequiredView(source, R.id.dalmeRoItemIcon, "field 'dalmeRoItemIcon'"), R.id.dalmeRoItemIcon, "field 'dalmeRoItemIcon'", AppCompatImageView.class);
    target.dalmeRoItemName = Utils.castView(Utils.findRequiredView(source, R.id.dalmeRoItemName, "field 'dalmeRoItemName'"), R.id.dalmeRoItemName, "field 'dalmeRoItemName'", TextView.class);
    target.dalmeRoItemAppSwitch = Utils.castView(Utils.findRequiredView(source, R.id.dalmeRoItemAppSwitch, "field 'dalmeRoItemAppSwitch'"), R.id.dalmeRoItemAppSwitch, "field 'dalmeRoItemAppSwitch'", SwitchCompat.class);
  }

  @Override
  public final void unbind() {
    DalmeRoListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dalmeRoItemIcon = null;
    target.dalmeRoItemName = null;
    target.dalmeRoItemAppSwitch = null;
  }
}
