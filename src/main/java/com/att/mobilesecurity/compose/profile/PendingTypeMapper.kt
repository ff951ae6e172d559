package com.att.mobilesecurity.compose.profile

import app.norredor.PendingStateType
import app.profile2.SelfHealResultLogger
import app.profile2.SelfHealResultMapper
import rx.Single

internal class PendingTypeMapper(
    private val model: ProfileViewModel
) : (PendingStateType?) -> Single<*> {
    override fun invoke(pendingType: PendingStateType?): Single<*> {
        return when (pendingType) {
            PendingStateType.UPGRADE_IN_PROGRESS,
            PendingStateType.DOWNGRADE_IN_PROGRESS -> {
                Single.just(
                    ProfileScreenEvent.ShowHangTight(
                        pendingType!!
                    )
                )
            }

            else -> {
                model.selfHealingHandler.selfHeal(null)
                    .flatMap(SelfHealResultLogger(model))
                    .map(SelfHealResultMapper(model))
                    .m { model.userProvisioningRequestEventPublisher.onDeviceAuthenticationCompleted() }
                    .subscribeOn(model.subscribeScheduler)
                    .observeOn(model.observeScheduler)
                    .d {  }
                    .f {  }
            }
        }
    }
}
