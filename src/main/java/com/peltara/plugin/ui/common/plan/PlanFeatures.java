/*
 * Plan capabilities: a set of tiers and four on/off feature checks, added to the PlanProvider plan
 * type.
 */
package com.peltara.plugin.ui.common.plan;

import com.peltara.plugin.ui.common.model.PlanProvider;

import java.util.EnumSet;

public interface PlanFeatures extends PlanProvider {

    public enum PlanTier {
        BASIC, PREMIUM, PREMIUM_PLUS
    }

    EnumSet<PlanTier> getTiers();

    boolean isScanEnabled();
    boolean isBackupEnabled();
    boolean isTrialAvailable();
    boolean isPromoActive();

}
