/*
 * Binds the plan_feature_text view into a PlanFeatureViewHolder's planFeatureTextView field when
 * constructed, and clears that field again on unbind.
 */
package com.att.mobilesecurity.ui.onboarding.selectplan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class PlanFeatureViewHolder_ViewBinding implements Unbinder {
    public PlanFeatureViewHolder target;

    public PlanFeatureViewHolder_ViewBinding(PlanFeatureViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException if the id is absent from source, and
        // castView throws if the view is not a TextView, so a mismatched layout fails here rather
        // than later.
        target.planFeatureTextView = Utils.castView(Utils.findRequiredView(source, R.id.plan_feature_text, "field 'planFeatureTextView'"), R.id.plan_feature_text, "field 'planFeatureTextView'", TextView.class);
    }

    @Override
    public final void unbind() {
        PlanFeatureViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.planFeatureTextView = null;
    }
}
