/*
 * Tracks shopping-protection state like the other controllers and also turns a trustworthiness
 * level and threat verdict into a shopping rating. buildPolicy looks the rating up in a fixed
 * table, posts it to ratingData, and logs one analytics event per URL through the vault. It uses
 * the holder's reportedUrl to skip URLs it has already reported.
 */
package app.protection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.MivonixPolicy
import app.rating.ShoppingRating
import app.rating.ShoppingRating.SHOPPING_RATING_1
import app.rating.ShoppingRating.SHOPPING_RATING_2
import app.rating.ShoppingRating.SHOPPING_RATING_3
import app.rating.ShoppingRating.SHOPPING_RATING_4
import app.rating.ShoppingRating.SHOPPING_RATING_5
import app.scan.model.ThreatVerdict
import app.task.TaskHandle

class ShoppingController(
    private val context: VaultHolder
) : MivonixPolicy {

    private val enabledData = MutableLiveData<Boolean>().apply { value = false }
    private val activeData = MutableLiveData<Boolean>().apply { value = false }
    private val ratingData = MutableLiveData<ShoppingRating>()

    private var enabled = false
    /**
     * buildPolicy reads this even when its url argument is null, so the first call must pass a
     * non-null url or the read throws.
     */
    private lateinit var lastUrl: String

    init {
        MutableLiveData<Boolean>().apply { value = false }
        enabledData.observeForever { setActive(it) }
    }

    override fun getEnabledData() = enabledData
    override fun disable() = setEnabled(false)
    override fun onProtectionEvent(event: TaskHandle) {}

    override fun isEnabled(): Boolean = enabled
    override fun setActive(value: Boolean) { activeData.postValue(value) }
    override fun isActive(): LiveData<Boolean> = activeData

    override fun buildPolicy(
        trustworthiness: Int,
        verdict: ThreatVerdict,
        url: String?
    ): ShoppingRating {
        if (url != null) lastUrl = url

        val rating = try {
            // Trustworthiness -1 and 1 both select row 0, and 2 to 5 select rows 1 to 4. For
            // example, trustworthiness 4 with KNOWN_CLEAN reads RATINGS[3][2], which is
            // SHOPPING_RATING_4. A value of 0 gives index -1, and anything above 5 is also out of
            // range, so both fall to the catch.
            RATINGS[if (trustworthiness == -1) 0 else trustworthiness - 1][when (verdict) {
                ThreatVerdict.UNKNOWN -> 0
                ThreatVerdict.UNDETECTED -> 1
                ThreatVerdict.KNOWN_CLEAN -> 2
                ThreatVerdict.PU -> 3
                ThreatVerdict.MALICIOUS -> 4
                else -> 0
            }]
        } catch (e: ArrayIndexOutOfBoundsException) {
            SHOPPING_RATING_1
        }

        ratingData.postValue(rating)

        val currentUrl = lastUrl
        // Taken from the rating's one-based ordinal, so the logged trustworthiness reflects the
        // looked-up rating, not the level passed in.
        val trustworthinessValue = (rating.ordinal + 1).toString()

        // Events are reported only once per URL
        if (context.reportedUrl == currentUrl) return rating

        // Stored before logging, so the next call for the same URL returns early after posting its
        // rating.
        context.reportedUrl = currentUrl
        val event = context.vault

        // SHOPPING_RATING_1 logs the harmful-page block event with the final flag true. Every
        // other rating logs the popup event with the flag false.
        if (rating == SHOPPING_RATING_1) {
            event.logEvent(
                "shopping_protection_block_page_harmful_event",
                event.buildParams("url", context.reportedUrl, "trustworthiness", trustworthinessValue),
                null,
                true
            )
        } else {
            event.logEvent(
                "shopping_protection_popup_event",
                event.buildParams("url", context.reportedUrl, "trustworthiness", trustworthinessValue),
                null,
                false
            )
        }

        return rating
    }

    override fun setEnabled(value: Boolean) {
        if (enabled == value) return
        enabled = value
        enabledData.postValue(value)
    }

    /**
     * The MALICIOUS column is always SHOPPING_RATING_1, and the PU column gives SHOPPING_RATING_2
     * in every row except the first. So those verdicts cap the rating regardless of
     * trustworthiness.
     */
    companion object {
        // Rows: trustworthiness level, columns: verdict index
        private val RATINGS = arrayOf(
            arrayOf(SHOPPING_RATING_1, SHOPPING_RATING_1, SHOPPING_RATING_1, SHOPPING_RATING_1, SHOPPING_RATING_1),
            arrayOf(SHOPPING_RATING_2, SHOPPING_RATING_2, SHOPPING_RATING_2, SHOPPING_RATING_2, SHOPPING_RATING_1),
            arrayOf(SHOPPING_RATING_3, SHOPPING_RATING_3, SHOPPING_RATING_3, SHOPPING_RATING_2, SHOPPING_RATING_1),
            arrayOf(SHOPPING_RATING_3, SHOPPING_RATING_4, SHOPPING_RATING_4, SHOPPING_RATING_2, SHOPPING_RATING_1),
            arrayOf(SHOPPING_RATING_5, SHOPPING_RATING_5, SHOPPING_RATING_5, SHOPPING_RATING_2, SHOPPING_RATING_1)
        )
    }
}
