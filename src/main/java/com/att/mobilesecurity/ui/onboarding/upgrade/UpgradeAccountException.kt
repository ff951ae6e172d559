/*
 * A closed set of failures that the upgrade flow emits, and UpgradeAccountErrorHandler matches on
 * each subclass. Only Provisioning carries data: the request exception, reason code, stage and
 * system that drive its dialog and event.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

import mivalor.MivaLorErrorLog.AuthenticationError
import app.eligibility.InEligibilityReasonCode
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException

sealed class UpgradeAccountException : RuntimeException() {
    class PendingState : UpgradeAccountException()
    class UnauthorizedUpgrade : UpgradeAccountException()
    class UpgradeRequestRejected : UpgradeAccountException()
    class Unknown(cause: Throwable?) : UpgradeAccountException()
    class NoEligiblePlans : UpgradeAccountException()
    class Provisioning(
        val exception: ServiceProvisioningRequestException,
        val reasonCode: InEligibilityReasonCode,
        val errorStage: AuthenticationError.ErrorStage,
        val errorSystem: AuthenticationError.ErrorSystem,
    ) : UpgradeAccountException()
}
