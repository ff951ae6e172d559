/*
 * Turns marketing-card JSON read from a preference store into a state flow split by priority.
 * execute() starts collecting the remote-config observable on an IO scope, and each true emission
 * calls fetchMarketingCards. That call parses the "cards" array, drops expired cards and those
 * with invalid click URLs, then publishes high- and low-priority lists. Blank input, an empty
 * array or a malformed top-level structure publishes two empty lists, while a malformed single
 * card is only skipped.
 */
package app.marketing

import app.animation.AppUtils
import app.config.ConfigKey
import app.evrato.NtpTimeClient
import app.flow2.asFlow
import app.init2.Callback
import app.prefs.PreferenceStore
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import rx.Observable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONException
import org.json.JSONObject

class MarketingHeroCardsParser(
    val remoteConfigApi: PreferenceStore,
    val ntpTimeClient: NtpTimeClient,
    val remoteConfigObservable: Observable<Boolean>
) : Callback {

    val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val logger: Logger =
        AppUtils.getLogger(MarketingHeroCardsParser::class.java)

    /**
     * Starts with both lists null; every fetch that returns without throwing replaces them with
     * non-null lists.
     */
    private val cardsState = MutableStateFlow(MarketingUpShellHeroCardState())
    val cardsFlow: StateFlow<MarketingUpShellHeroCardState> = cardsState.asStateFlow()

    suspend fun fetchMarketingCards() {
        // Both a null result and an exception from the store become an empty string, which the
        // blank check below handles.
        val remoteConfig = try {
            remoteConfigApi.getString(ConfigKey.ACTIVE_ARMOR_CLIENT_MARKETING_CARDS.key, "")
            ?: ""
        } catch (e:Exception) {
            logger.error("MarketingHeroCardsParser Error retrieving marketing cards data from remote config", e)
            ""
        }

        logger.info("MarketingHeroCardsParser Raw marketing cards data: $remoteConfig")

        // Whitespace-only text counts as blank, so it clears the state just like a missing key.
        if (remoteConfig.isBlank()) {
            logger.info("MarketingHeroCardsParser No marketing cards data received, clearing UI state")
            cardsState.value = MarketingUpShellHeroCardState(emptyList(), emptyList())
            return
        }

        val highPriorityCards = mutableListOf<MarketingHeroCard>()
        val lowPriorityCards = mutableListOf<MarketingHeroCard>()

        try {
            val json = JSONObject(remoteConfig)
            // A missing or non-array "cards" key throws JSONException, which the outer catch turns
            // into empty lists.
            val arr = json.getJSONArray("cards")

            if (arr.length() == 0) {
                logger.info("MarketingHeroCardsParser No cards found in the response")
                cardsState.value = MarketingUpShellHeroCardState(emptyList(), emptyList())
                return
            }

            for (i in 0 until arr.length()) {
                // This per-card try means a bad entry, such as a non-object at index i, skips only
                // that index.
                try {
                    val cardJson = arr.getJSONObject(i)

                    val id = cardJson.optString("id", "unknown")
                    val expirationDateString = cardJson.optString("expirationDate", null)
                    val clickUrl = cardJson.optString("clickURL", null)

                    val card = MarketingHeroCard(
                        id = id,
                        title = optStringOrEmpty("title", cardJson),
                        subtitle = optStringOrEmpty("subtitle", cardJson),
                        description = optStringOrEmpty("description", cardJson),
                        imageId = cardJson.optString("imageID", null),
                        imageUrl = cardJson.optString("imageURL", null),
                        clickUrl = clickUrl,
                        expirationDate = expirationDateString,
                        basicUserOnly = cardJson.optBoolean("basicUserOnly", false),
                        priority = cardJson.optString("priority", Priority.LOW.value),
                        disclaimer = optStringOrEmpty("disclaimer", cardJson),
                    )

                    // The current time is fetched once per card, suspending until NtpTimeClient
                    // resumes the continuation or returning directly if it completes at once.
                    val currentDate = suspendCoroutineUninterceptedOrReturn<Long> { NtpTimeClient.getCurrentTime(it) }
                    // The expiry check runs before the URL check, so an expired card with a bad
                    // URL is logged as expired.
                    if (MarketingUpShellUtils.isExpired(currentDate, expirationDateString)) {
                        logger.warn("MarketingHeroCardsParser Ignoring expired card: '$id' - expiration: '$expirationDateString'")
                        continue
                    }

                    if (!MarketingUpShellUtils.isValidUrl(clickUrl)) {
                        logger.warn("MarketingHeroCardsParser Ignoring card with invalid clickURL: '$id' - URL: '$clickUrl'")
                        continue
                    }

                    // Only an exact match with Priority.HIGH.value goes to the high list; any
                    // other string, including the Priority.LOW.value default for a missing field,
                    // goes to the low list.
                    if(card.priority == Priority.HIGH.value) {
                        highPriorityCards.add(card)
                        logger.info("MarketingHeroCardsParser Added high priority card: $id")
                    } else {
                        lowPriorityCards.add(card)
                        logger.info("MarketingHeroCardsParser Added low priority card: $id")
                    }
                } catch (e: JSONException) {
                    logger.error("MarketingHeroCardsParser Error parsing individual card at index $i, skipping this card", e)
                }
            }

            // StateFlow compares the new state with the old by equality, and the data class
            // compares its lists, so an unchanged card set does not re-notify collectors.
            cardsState.value = MarketingUpShellHeroCardState(highPriorityCards, lowPriorityCards)
            logger.info("MarketingHeroCardsParser UI state updated successfully")
        } catch (e: JSONException) {
            logger.error("MarketingHeroCardsParser Could not parse MarketingHeroCards JSON structure", e)
            cardsState.value = MarketingUpShellHeroCardState(emptyList(), emptyList())
        }
    }

    /**
     * Returns "" for a missing key or JSON null and the text of any other value, so a numeric 5
     * becomes "5".
     */
    private fun optStringOrEmpty(key: String, json: JSONObject): String {
        val value = json.opt(key)
        return if (value == null || value == JSONObject.NULL) "" else value.toString()
    }

    /**
     * Each call launches another collector, so calling it twice would run one fetch per collector
     * for every emission.
     */
    override fun execute() {
        coroutineScope.launch {
            remoteConfigObservable.asFlow().collect(RemoteConfigCollector())
        }
    }

    private inner class RemoteConfigCollector : FlowCollector<Boolean> {
        override suspend fun emit(hasUpdated: Boolean) {
            logger.info("MarketingHeroCardsParser $hasUpdated Remote config updated, refreshing marketing cards")
            // False emissions are only logged; the fetch suspends this collector, so the next
            // emission is handled after it returns.
            if (hasUpdated) {
                logger.info("Remote config updated, refreshing marketing cards")
                fetchMarketingCards()
            }
        }
    }
}
