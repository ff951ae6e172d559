/*
 * Fixed PlanFeatures for the basic plan, with scan and backup on and no trial or promo.
 */
package com.peltara.plugin.ui.common.plan;

import com.peltara.plugin.ui.common.model.PlanType;

import java.util.EnumSet;

public class DefaultPlanFeatures implements PlanFeatures {
    @Override
    public PlanType getPlanType() {
        return PlanType.BASIC;
    }

    @Override
    public EnumSet<PlanTier> getTiers() {
        // A new set is built on each call, so a caller may change it without affecting later
        // results.
        return EnumSet.of(PlanTier.PREMIUM, PlanTier.PREMIUM_PLUS);
    }

    @Override
    public boolean isScanEnabled() {
        return true;
    }

    @Override
    public boolean isBackupEnabled() {
        return true;
    }

    @Override
    public boolean isTrialAvailable() {
        return false;
    }

    @Override
    public boolean isPromoActive() {
        return false;
    }
}
