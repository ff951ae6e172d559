/*
 * Passes deep-link intents that carry a "MainRoute" extra to the referral handler's intent stream.
 */
package deeplink.referral

import android.content.Intent

class DeepLinkListener(val handler: ReferralDeepLinkHandler) : Function1<Intent, Unit> {

    override fun invoke(deepLinkIntent: Intent) {
        val mainRoute = deepLinkIntent.getStringExtra("MainRoute")
        // Intents without that extra are dropped silently.
        if (mainRoute != null) {
            handler.intentSubject.onNext(deepLinkIntent)
        }
    }
}
