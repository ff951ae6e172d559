/*
 * Receives an UpgradeAccountException together with the PlanType it concerns.
 */
package app.billing;

import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountException;

import premium.provisioning.PlanType;

public interface UpgradeErrorHandler {

    void onUpgradeError(UpgradeAccountException e, PlanType planType);
}
