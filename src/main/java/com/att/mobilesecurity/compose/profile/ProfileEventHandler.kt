/*
 * Reacts to a tap on a profile drawer item: it dispatches the item's action event, then reports
 * the tap for analytics. Subscription changes and retries need a connection; when offline they
 * show the hang-tight state instead. When the twilio feature group is enabled, a retry goes
 * straight to the screen's event stream. Otherwise the pending plan state is checked and healed
 * through PendingTypeMapper, and the result is handed to ProfileActionDispatcher. An event that is
 * not a ProfileScreenEvent is only logged, but the tap is still tracked.
 */
package com.att.mobilesecurity.compose.profile

import app.account.UiElementType
import app.profile2.ProfileActionDispatcher
import app.profile2.ProfileActionHandler
import app.profile2.SettingsActionItem
import util.addSubscription
import com.att.mobilesecurity.R

internal class ProfileEventHandler(
    private val model: ProfileViewModel,
    private val eventWrapper: SettingsActionItem,
    private val elementText: String
) : () -> Unit {

    override fun invoke() {
        val event = eventWrapper.actionEvent
        if (event is ProfileScreenEvent) {

            if (event == ProfileScreenEvent.RequestSubscriptionChange) {
                if (model.networkConnectivityObserver.isConnected) {
                    val uiState = model._uiState.value
                    val actionHandler = ProfileActionHandler(model, event)
                    // A passed survey means stored survey items exist (see surveyItemsModels), so
                    // the handler is given ShowLoading; otherwise it gets the change request
                    // itself.
                    if (uiState.isSurveyPassed) {
                        actionHandler(ProfileScreenEvent.ShowLoading)
                    } else {
                        actionHandler(ProfileScreenEvent.RequestSubscriptionChange)
                    }
                } else {
                    model.setHangTightVisible(true)
                }
            } else if (event ==  ProfileScreenEvent.RetryAction) {
                if (model.networkConnectivityObserver.isConnected) {
                    if(model.twilioDeviceAuthenticationGroup.isEnabled()) {
                        if (model.networkConnectivityObserver.isConnected) {
                            model.sendEvent(ProfileScreenEvent.RetryAction)
                        } else {
                            model.setHangTightVisible(true)
                        }
                    } else {
                        // A pending upgrade or downgrade shows its hang-tight event; otherwise the
                        // plan is healed and its result becomes the screen's next event.
                        val subscription = model.pendingTypeProvider.observeState(true).take(1)
                            .flatMapSingle(PendingTypeMapper(model))
                            .subscribeOn(model.subscribeScheduler)
                            .observeOn(model.observeScheduler)
                            .subscribe(ProfileActionDispatcher(model), {
                            })
                        // The subscription is kept in the model's disposables together with the
                        // view model's other Rx subscriptions.
                        subscription.addSubscription(model.disposables)
                    }
                } else {
                    model.setHangTightVisible(true)
                }
            } else {
                model.sendEvent(event)
            }

        } else {
            val msg =
                "Event not of ProfileScreenEvent type was received: $event"
            model.logger.error(msg)
        }


        // Each known drawer label maps to an analytics page name; smart home manager and any
        // unknown label map to an empty name.
        val pageName = when (eventWrapper.labelId) {
            R.string.profile_account_details -> "account profile screen"
            R.string.profile_set_up_features -> "setup survey screen"
            R.string.profile_smart_home_manager -> ""
            R.string.profile_subscription -> "subscription account details screen"
            R.string.profile_settings -> "app settings screen"
            R.string.profile_about_active_armor -> "about app screen"
            R.string.profile_help -> "help screen"
            else -> ""
        }
        // Smart home manager taps are never tracked; an unknown label is still tracked, with an
        // empty page name.
        if (eventWrapper.labelId != R.string.profile_smart_home_manager) {
            model.settingsClickAndViewEvents.trackSettingsButton(
                elementText, UiElementType.TEXT.type, pageName, "account settings drawer"
            )
        }
    }
}
