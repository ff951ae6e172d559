/*
 * Display operations that PlanFeaturePresenter drives for one feature row. The presenter calls
 * them from bind, from announceFeature and from the delayed accessibility focus request.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature;

public interface PlanFeatureMvpView {

    void setNameResId(int nameId);

    void showComingSoon();

    void setNewFeature(boolean newFeature);

    void setNowFree(boolean nowFree);

    void setBasicPlanIncluded(boolean included);

    void setPremiumPlanIncluded(boolean included);

    void showFeatureAnnouncement(int nameResId, int descriptionResId);

    void requestAccessibilityFocus();

    void setContentDescription(String contentDescription);

    void setAccessibilityActionLabel(String label);
}
