/*
 * Turns a pending plan state into the one profile event the screen shows next. An upgrade or
 * downgrade in progress becomes ShowHangTight at once. Any other state, null included, runs the
 * subscription self-heal and logs its first result. That result is then mapped to an event, with
 * the work done on the model's subscribe scheduler and delivered on its observe scheduler.
 */
package com.att.mobilesecurity.compose.profile

import app.norredor.PendingStateType
import app.profile2.SelfHealResultLogger
import app.profile2.SelfHealResultMapper
import app.provisioning5.SelfHealingResult
import rx.Single

internal class PendingTypeMapper(
    private val model: ProfileViewModel
) : (PendingStateType?) -> Single<ProfileScreenEvent> {
    override fun invoke(pendingType: PendingStateType?): Single<ProfileScreenEvent> {
        return when (pendingType) {
            PendingStateType.UPGRADE_IN_PROGRESS,
            PendingStateType.DOWNGRADE_IN_PROGRESS -> {
                Single.just<ProfileScreenEvent>(
                    ProfileScreenEvent.ShowHangTight(
                        pendingType!!
                    )
                )
            }

            else -> {
                // The subscription flow's heal, with no eligibility given: its first result.
                model.selfHealingHandler.healSubscriptionFlow(null).take(1).toSingle()
                    .flatMap(SelfHealResultLogger(model))
                    .map(SelfHealResultMapper(model))
                    // A failure is mapped as the mapper maps an error result.
                    .onErrorReturn { SelfHealResultMapper(model)(SelfHealingResult.Error(it)) }
                    .subscribeOn(model.subscribeScheduler)
                    .observeOn(model.observeScheduler)
                    .doOnSubscribe {  }
                    .doOnUnsubscribe {  }
            }
        }
    }
}
