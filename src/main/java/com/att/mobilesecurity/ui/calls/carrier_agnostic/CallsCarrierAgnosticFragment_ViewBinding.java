/*
 * Binds the single feature info RecyclerView of CallsCarrierAgnosticFragment from the fragment's
 * view, and nulls it in unbind, which throws if called twice.
 */
package com.att.mobilesecurity.ui.calls.carrier_agnostic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class CallsCarrierAgnosticFragment_ViewBinding implements Unbinder {
  public CallsCarrierAgnosticFragment target;

  public CallsCarrierAgnosticFragment_ViewBinding(CallsCarrierAgnosticFragment target,
      View source) {
    this.target = target;

    // The lookup throws if the layout lacks this ID or the view is not a RecyclerView, so a
    // constructor that completes always leaves recyclerView non-null.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.feature_info_recycler_view, "field 'recyclerView'"), R.id.feature_info_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    CallsCarrierAgnosticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
