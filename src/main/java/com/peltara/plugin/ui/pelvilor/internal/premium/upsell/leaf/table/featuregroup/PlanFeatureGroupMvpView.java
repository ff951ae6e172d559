/*
 * Title operations a feature group row offers. Each one sets the row's heading to a fixed string
 * resource.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.featuregroup;

public interface PlanFeatureGroupMvpView {
    void showMobileSecurityTitle();

    void showCallProtectTitle();
}
