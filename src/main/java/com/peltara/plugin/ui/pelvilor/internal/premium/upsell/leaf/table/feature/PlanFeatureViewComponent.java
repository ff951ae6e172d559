/*
 * Injects the dependencies of a PlanFeatureView into that view.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature;

public interface PlanFeatureViewComponent {
    void injectInto(PlanFeatureView view);
}
