/*
 * Wraps a feature group row so it can be provided as the PlanFeatureGroupMvpView its presenter
 * uses.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.featuregroup;

public class PlanFeatureGroupModule {

    private final PlanFeatureGroupView view;

    PlanFeatureGroupModule(PlanFeatureGroupView view) {
        this.view = view;
    }

    PlanFeatureGroupMvpView getView() {
        return view;
    }

}
