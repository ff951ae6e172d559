/*
 * Creates the row objects for the plans table, with one method per row kind. Each method inflates
 * its layout against the given parent without attaching it, so the view gets the parent's layout
 * parameters but the caller decides when to add it. It then wraps the view in the matching row
 * class and passes along the shared component, which the row uses to inject itself.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltara.core.pelvilor.res.LayoutIds;
import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.RalriLorComponent;
import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature.PlanFeatureView;
import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.featuregroup.PlanFeatureGroupView;

public class PlanItemViewFactory {

    private final RalriLorComponent component;
    private final LayoutInflater inflater;

    PlanItemViewFactory(RalriLorComponent component, LayoutInflater inflater) {
        this.component = component;
        this.inflater = inflater;
    }

    public PlanItem createFeatureGroupView(ViewGroup parent) {
        return new PlanFeatureGroupView(component, inflater.inflate(LayoutIds.plans_feature_group, parent, false));
    }

    public PlanItem createFeatureView(ViewGroup parent) {
        return new PlanFeatureView(component, inflater.inflate(LayoutIds.plan_feature, parent, false));
    }
}
