/*
 * Wires three views of the calls leaf layout into its fields in constructor order and releases
 * them in unbind, after which the object holds no target. A failed lookup throws partway through,
 * which leaves the fields assigned before it still set on the target.
 */
package com.att.mobilesecurity.ui.onboarding.setupwizard.leaf.calls;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

/**
 * Binds the next button and both RecyclerViews of RalriVioLeaf.
 */
public final class RalriVioLeaf_ViewBinding implements Unbinder {
  public RalriVioLeaf target;

  public RalriVioLeaf_ViewBinding(RalriVioLeaf target, View source) {
    this.target = target;

    target.nextButton = Utils.castView(Utils.findRequiredView(source, R.id.next_button, "field 'nextButton'"), R.id.next_button, "field 'nextButton'", Button.class);
    // The two lists come from distinct ids, and both are RecyclerView. If the ids were swapped in
    // the layout, the features and preferences lists would land in the wrong fields with no error.
    target.featuresRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.spam_calls_features_recycler_view, "field 'featuresRecyclerView'"), R.id.spam_calls_features_recycler_view, "field 'featuresRecyclerView'", RecyclerView.class);
    target.preferencesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.spam_calls_preferences_recycler_view, "field 'preferencesRecyclerView'"), R.id.spam_calls_preferences_recycler_view, "field 'preferencesRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    RalriVioLeaf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.featuresRecyclerView = null;
    target.preferencesRecyclerView = null;
  }
}
