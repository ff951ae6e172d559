/*
 * Binds one TextView from an item view into a CallUpgradeFeaturesViewHolder's featureText field.
 * Unbind clears that field and the target, so only the first unbind call succeeds.
 */
package com.att.mobilesecurity.ui.calls.upgrade_to_advanced;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class CallUpgradeFeaturesViewHolder_ViewBinding implements Unbinder {
  public CallUpgradeFeaturesViewHolder target;

  public CallUpgradeFeaturesViewHolder_ViewBinding(CallUpgradeFeaturesViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view there is not a TextView.
    target.featureText = Utils.castView(Utils.findRequiredView(source, R.id.call_feature_text, "field 'featureText'"), R.id.call_feature_text, "field 'featureText'", TextView.class);
  }

  @Override
  public final void unbind() {
    CallUpgradeFeaturesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureText = null;
  }
}
