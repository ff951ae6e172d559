/*
 * Binds the title text and radio selector of one spam category row into
 * SpamCategoryAdapterViewHolder, and releases both in unbind. Unbind throws IllegalStateException
 * if it is called again after the first release.
 */
package com.att.mobilesecurity.ui.calls.call_type;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class SpamCategoryAdapterViewHolder_ViewBinding implements Unbinder {
  public SpamCategoryAdapterViewHolder target;

  public SpamCategoryAdapterViewHolder_ViewBinding(SpamCategoryAdapterViewHolder target,
      View source) {
    this.target = target;

    target.callTypeTitle = Utils.castView(Utils.findRequiredView(source, R.id.item_call_type_picker_title, "field 'callTypeTitle'"), R.id.item_call_type_picker_title, "field 'callTypeTitle'", TextView.class);
    // The found view must be an AppCompatRadioButton or a subclass of it, or the cast fails with
    // an exception naming callTypeSelector.
    target.callTypeSelector = Utils.castView(Utils.findRequiredView(source, R.id.item_call_type_picker_selector, "field 'callTypeSelector'"), R.id.item_call_type_picker_selector, "field 'callTypeSelector'", AppCompatRadioButton.class);
  }

  @Override
  public final void unbind() {
    SpamCategoryAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields become null, so the holder must not read them after unbind.
    target.callTypeTitle = null;
    target.callTypeSelector = null;
  }
}
