/*
 * Lists the events the profile screen emits or handles. Each one is also a NetworkStateCallback,
 * which is why onItemClick can cast a callback back to this type. Actions without parameters are
 * singleton objects, compared by identity. The three data classes carry a url, the pending plan
 * type, or an ineligibility reason together with whether to show the cancel-subscription dialog.
 */
package com.att.mobilesecurity.compose.profile

import app.eligibility.InEligibilityReasonCode
import app.network.viewmodel.NetworkStateCallback
import app.norredor.PendingStateType

sealed class ProfileScreenEvent: NetworkStateCallback {
    object ScreenOpened : ProfileScreenEvent()
    object CloseScreen : ProfileScreenEvent()
    object OpenHelp : ProfileScreenEvent()
    object OpenAccountDetails : ProfileScreenEvent()
    object OpenSettings : ProfileScreenEvent()
    object OpenAbout : ProfileScreenEvent()
    data class NavigateToExternalApplication(val url: String) : ProfileScreenEvent()
    object OpenSubscription : ProfileScreenEvent()
    object OpenSetUpFeatures : ProfileScreenEvent()
    object ShowLoading : ProfileScreenEvent()
    object RequestSubscriptionChange : ProfileScreenEvent()
    object DismissDrawer: ProfileScreenEvent()
    object RetryAction : ProfileScreenEvent()
    object NetworkSettings : ProfileScreenEvent()
    data class ShowHangTight(val pendingType: PendingStateType) : ProfileScreenEvent()
    data class ShowNotEligibleDrawer(
        val inEligibilityReasonCode: InEligibilityReasonCode,
        val showCancelSubscriptionDialog: Boolean
    ) : ProfileScreenEvent()
}
