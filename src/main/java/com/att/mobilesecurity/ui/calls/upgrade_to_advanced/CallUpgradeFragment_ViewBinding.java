/*
 * Assigns the RecyclerView found at calls_upgrade_feature_recycler in source to a
 * CallUpgradeFragment and sets it back to null on unbind. After that the binding cannot be reused.
 */
package com.att.mobilesecurity.ui.calls.upgrade_to_advanced;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class CallUpgradeFragment_ViewBinding implements Unbinder {
  public CallUpgradeFragment target;

  public CallUpgradeFragment_ViewBinding(CallUpgradeFragment target, View source) {
    this.target = target;

    target.featureRecycler = Utils.castView(Utils.findRequiredView(source, R.id.calls_upgrade_feature_recycler, "field 'featureRecycler'"), R.id.calls_upgrade_feature_recycler, "field 'featureRecycler'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    CallUpgradeFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureRecycler = null;
  }
}
