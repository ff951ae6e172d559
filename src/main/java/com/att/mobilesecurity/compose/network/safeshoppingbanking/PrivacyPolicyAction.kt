package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.analytics6.IndexedActionDispatcher
import analytics.click.ExternalClickEventData
import app.analytics8.ActionDispatcher2
import app.ralvevex.permission.HostSubmitHandler
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UiText

/**
 * Tracks the privacy policy link click and loads the privacy policy.
 */
class PrivacyPolicyAction(val activity: RalveVexBankingActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel

        val label = UiText.LEARN_MORE_ABOUT_OUR_PRIVACY_POLICY.value
        val screen = AppScreen.SAFE_SHOPPING_AND_BANKING_OVERVIEW.value
        val type = UiElementType.LINK.type
        val flow = FlowStep.NETWORK.value
        // This fixed destination is what analytics reports, not the URL that gets loaded.
        val dest = "privacy policy"

        val event = viewModel.event
        val map = ExternalClickEventData(
            screenName = screen,
            appArea = flow,
            objectType = type,
            elementText = label,
            linkDestination = dest
        ).toAnalyticsMap()
        // The click is tracked before the URL is requested, so it is recorded whatever the
        // retrieval outcome.
        event.tracker.trackExternalClick(map, false)
        val obs = viewModel.urlRetriever.retrieveUrl()
        val scheduled = obs.p(viewModel.mainScheduler)
        val subscribed = scheduled.k(viewModel.ioScheduler)
        val handler = HostSubmitHandler(viewModel)
        val disposableAction = IndexedActionDispatcher(6, handler)
        val action = ActionDispatcher2(viewModel, 5)
        val disposable = subscribed.o(disposableAction, action)
        // The subscription is kept in viewModel.disposables, which ties its lifetime to that
        // container.
        viewModel.disposables.add(disposable)
    }
}
