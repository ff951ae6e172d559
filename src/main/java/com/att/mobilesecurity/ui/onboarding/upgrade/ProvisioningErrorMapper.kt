/*
 * Always fails with a Provisioning exception that wraps the given cause together with the fetched
 * reason code, stage UPGRADING_ATT_USER and system BLACK_FLAG_UPDATE_ACCOUNT. The cast needs a
 * ServiceProvisioningRequestException, and AccountUpgradeManager builds this mapper inside that
 * branch, so the cast holds there.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

import mivalor.MivaLorErrorLog.AuthenticationError
import app.eligibility.InEligibilityReasonCode
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import rx.Single

class ProvisioningErrorMapper(
    private val cause: Throwable,
) : (InEligibilityReasonCode) -> Single<Boolean> {

    override fun invoke(reasonCode: InEligibilityReasonCode): Single<Boolean> =
        Single.error(
            UpgradeAccountException.Provisioning(
                cause as ServiceProvisioningRequestException,
                reasonCode = reasonCode,
                errorStage = AuthenticationError.ErrorStage.UPGRADING_ATT_USER,
                errorSystem = AuthenticationError.ErrorSystem.BLACK_FLAG_UPDATE_ACCOUNT
            )
        )
}
