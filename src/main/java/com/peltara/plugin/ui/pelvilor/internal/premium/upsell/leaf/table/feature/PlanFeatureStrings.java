/*
 * Returns the fixed string resource ids that PlanFeaturePresenter passes to
 * ResourceHelper.getFormattedString for its click label and content descriptions. The class has no
 * state.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature;

import com.peltara.pelvilor.injection.ResourceIds;

public class PlanFeatureStrings {
    PlanFeatureStrings() {
    }

    int getAccessibilityClickLabelFormat() {
        return ResourceIds.sn_compare_plans_accessibility_action_click_label_format;
    }

    int getBothPlansDescriptionFormat() {
        return ResourceIds.sn_compare_plans_both_plan_content_desc_format;
    }

    int getPlusPlanDescriptionFormat() {
        return ResourceIds.sn_compare_plans_plus_plan_content_desc_format;
    }
}
