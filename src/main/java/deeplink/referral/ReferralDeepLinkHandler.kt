/*
 * Holds the referral deep-link intent stream that DeepLinkListener pushes into, along with a
 * subscription group and a logger.
 */
package deeplink.referral

import android.content.Intent
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import app.navigation3.IntentStreamSource
import app.reactive.ValueSubject
import app.subscription2.SubscriptionGroup
import app.subscription2.SubscriptionGroups
import com.peltara.shaded.slf4j.Logger

class ReferralDeepLinkHandler(val referralRetriever: IntentStreamSource) {

    val subscriptions: SubscriptionGroup = SubscriptionGroups.create()
    val logger: Logger = Loggers.getLogger(ReferralDeepLinkHandler::class.java.name)
    val intentSubject: ValueSubject<Intent> = ValueSubject.create(null, false)
    /**
     * This is the same subject instance as intentSubject, not a separate stream.
     */
    val intentSource: ValueSubject<Intent> = intentSubject
}
