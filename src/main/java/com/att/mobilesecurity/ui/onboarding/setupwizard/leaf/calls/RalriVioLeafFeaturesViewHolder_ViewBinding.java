/*
 * Binds the one feature text view of a row holder in the calls leaf, taking the row's root view as
 * source, and nulls it on unbind.
 */
package com.att.mobilesecurity.ui.onboarding.setupwizard.leaf.calls;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class RalriVioLeafFeaturesViewHolder_ViewBinding implements Unbinder {
  public RalriVioLeafFeaturesViewHolder target;

  public RalriVioLeafFeaturesViewHolder_ViewBinding(RalriVioLeafFeaturesViewHolder target,
      View source) {
    this.target = target;

    target.featureText = Utils.castView(Utils.findRequiredView(source, R.id.feature_text, "field 'featureText'"), R.id.feature_text, "field 'featureText'", TextView.class);
  }

  @Override
  public final void unbind() {
    RalriVioLeafFeaturesViewHolder target = this.target;
    // A null target means unbind already ran, and throwing here keeps each binding to a single
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureText = null;
  }
}
