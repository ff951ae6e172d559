/*
 * Injects the dependencies of a PlanFeatureGroupView into it; the view calls this from its own
 * constructor.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.featuregroup;

public interface PlanFeatureGroupComponent {
    void injectInto(PlanFeatureGroupView view);
}
