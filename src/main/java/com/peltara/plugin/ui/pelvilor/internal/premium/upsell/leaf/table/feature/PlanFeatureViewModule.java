/*
 * Carries the feature row view so it can be provided as the PlanFeatureMvpView its presenter works
 * with.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature;

public class PlanFeatureViewModule {

    private final PlanFeatureView view;

    PlanFeatureViewModule(PlanFeatureView view) {
        this.view = view;
    }

    PlanFeatureMvpView getView() {
        return view;
    }
}
