/*
 * Looks up the plan list and continue button inside the given root view and stores them on a
 * SelectPlanActivity; unbind nulls both references, and only once.
 */
package com.att.mobilesecurity.ui.onboarding.selectplan;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class SelectPlanActivity_ViewBinding implements Unbinder {
    public SelectPlanActivity target;

    public SelectPlanActivity_ViewBinding(SelectPlanActivity target, View source) {
        this.target = target;

        // Both lookups are required: a missing id or a view of another type throws
        // IllegalStateException during construction, and if plan_list fails first, continueButton
        // is never assigned.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.plan_list, "field 'recyclerView'"), R.id.plan_list, "field 'recyclerView'", RecyclerView.class);
        target.continueButton = Utils.castView(Utils.findRequiredView(source, R.id.select_plan_cont_button, "field 'continueButton'"), R.id.select_plan_cont_button, "field 'continueButton'", Button.class);
    }

    @Override
    public final void unbind() {
        SelectPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.continueButton = null;
    }
}
