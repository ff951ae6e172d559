/*
 * Logs the privacy policy link as an external click from the overview screen. It then fetches the
 * policy URL asynchronously and hands the result to HostSubmitHandler.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import analytics.click.ExternalClickEventData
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
        val dest = "privacy policy"

        val event = viewModel.event
        // The link destination is the plain label "privacy policy", not the URL, because the URL
        // is only fetched after tracking.
        val map = ExternalClickEventData(
            screenName = screen,
            appArea = flow,
            objectType = type,
            elementText = label,
            linkDestination = dest
        ).toAnalyticsMap()
        event.tracker.trackExternalLink(map, false)
        val obs = viewModel.urlRetriever.getPrivacyPolicyUrl()
        // With RxJava, subscribeOn picks the main scheduler for the retrieval, and observeOn
        // delivers the URL or the error on the io scheduler.
        val scheduled = obs.subscribeOn(viewModel.mainScheduler)
        val subscribed = scheduled.observeOn(viewModel.ioScheduler)
        val handler = HostSubmitHandler(viewModel)
        // On failure the error is only logged. The handler is not called, so nothing is opened.
        val disposable = subscribed.subscribe({ url -> handler(url) }, { error ->
            viewModel.logger.error("error observeUrlRetrieving, msg = " + error.message + ", throwable = " + error + ";")
        })
        // The subscription joins the view model's disposables so it can be disposed together with
        // the others.
        viewModel.disposables.add(disposable)
    }
}
