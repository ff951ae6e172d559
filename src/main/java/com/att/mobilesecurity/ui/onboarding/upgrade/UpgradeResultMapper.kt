/*
 * Passes true through and turns false into UpgradeRequestRejected, so a success always carries
 * true.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

import rx.Single

object UpgradeResultMapper : (Boolean) -> Single<Boolean> {

    override fun invoke(provisioned: Boolean): Single<Boolean> =
        when {
            !provisioned -> Single.error(UpgradeAccountException.UpgradeRequestRejected())
            else -> Single.just(provisioned)
        }
}
