/*
 * Loads the privacy-policy and terms URLs through a PageLoader, passing each a discovery key and a
 * default URL. Both loaders go through fetchUrl. It runs the fetch on the background scheduler,
 * delivers results on the main scheduler and adds the subscription to one shared
 * CompositeSubscription. Errors are only logged and onSuccess is not called.
 */
package privacy

import com.peltara.shaded.slf4j.Logger
import intro.IntroViewModel
import rx.Scheduler
import app.network.loader.PageLoader
import rx.subscriptions.CompositeSubscription
import com.peltara.shaded.slf4j.LoggerFactory

class PrivacyUrlFetcher(
    private val discoveryUrlRetriever: PageLoader,
    private val backgroundScheduler: Scheduler,
    private val mainScheduler: Scheduler
) : PrivacyPolicyTermsConditionsHandler {

    private val compositeSubscription = CompositeSubscription()

    private val logger: Logger = LoggerFactory.getLogger(IntroViewModel::class.java)

    /**
     * clear unsubscribes the pending fetches but keeps the composite usable, so later fetchUrl
     * calls still register.
     */
    override fun clearSubscriptions() {
        compositeSubscription.clear()
    }

    override fun loadPrivacyPolicyUrl(onSuccess: (String) -> Unit) {
        fetchUrl(
            discoveryUrlKey = "pelvilor_privacy_policy_mobile_url",
            defaultUrl = "https://www.legal.example/privacy.html",
            onSuccess = onSuccess
        )
    }

    override fun loadTermsUrl(onSuccess: (String) -> Unit) {
        fetchUrl(
            discoveryUrlKey = "pelvilor_ms_terms_and_conditions_url",
            defaultUrl = "https://www.legal.example/terms.html",
            onSuccess = onSuccess
        )
    }

    fun fetchUrl(
        discoveryUrlKey: String,
        defaultUrl: String,
        onSuccess: (String) -> Unit
    ) {
        val subscription = discoveryUrlRetriever.fetchPage(discoveryUrlKey, defaultUrl)
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { url -> onSuccess(url) },
                { throwable -> logger.error("Failed to retrieve url", throwable) }
            )

        // Registering here is what lets clearSubscriptions cancel a fetch before onSuccess runs.
        compositeSubscription.add(subscription)
    }

}
