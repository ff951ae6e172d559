/*
 * Continues after self-healing: a Success or Idle result reads the account channels again through
 * SkuValidator with this manager as owner, and any other result fails with UpgradeRequestRejected.
 * Without take(1), toSingle needs observeChannels to emit one value and then complete.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

import app.billing.SkuValidator
import app.provisioning5.SelfHealingResult
import app.provisioning5.UpdatePlanResult
import rx.Single

class SelfHealingResultMapper(
    private val owner: AccountUpgradeManager,
) : (SelfHealingResult) -> Single<Boolean> {

    override fun invoke(result: SelfHealingResult): Single<Boolean> {
        owner.logger.info("Prov-Upgrade Self-Healing result: $result")
        return if (result is UpdatePlanResult.Success || result is SelfHealingResult.Idle) {
            owner.entitlerAccountStateWrapper.observeChannels()
                .map(
                    { SkuValidator(owner)(it) }
                )
                .toSingle()
        } else {
            Single.error(UpgradeAccountException.UpgradeRequestRejected())
        }
    }
}
