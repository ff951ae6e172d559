/*
 * Keeps the presenter's marketing up-shell state in step with the card data. Each emission from
 * either source runs the same steps: drop expired cards, apply the presenter's card filter, sort
 * by card position, and replace the state with the new high and low lists. Expiry is judged
 * against time from NtpTimeClient.
 */
package app.dashboard3

import app.flow2.asFlow
import app.marketing.CardPositionComparator
import app.marketing.MarketingHeroCard
import app.marketing.MarketingUpShellHeroCardState
import app.marketing.MarketingUpShellUtils
import app.evrato.NtpTimeClient
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MarketingCardDataCoroutine(private val presenter: DashboardPresenterImpl) {

    suspend fun run() {
        // The account settings value is discarded; it only makes a settings change re-run the card
        // pipeline. run suspends for as long as the combined flow is collected.
        combine(
            presenter.accountSettingsProvider.observeSettings().asFlow(),
                presenter.sharedState.cardsFlow) { account, cardData -> Pair(account, cardData)}.collect { (_, cardData) ->

            val highPriorityCards = cardData.highPriorityCards?.activeCards()
            // A null card list skips the expiry check and reaches filterCards as null.
            val filterHigh = presenter.cardFilter.filterCards(highPriorityCards)

            val lowPriorityCards = cardData.lowPriorityCards?.activeCards()
            val filterLow = presenter.cardFilter.filterCards(lowPriorityCards)

            // Both lists are sorted with the same position comparator, each on its own.
            val sortedHighCards = filterHigh.sortedWith(CardPositionComparator())
            val sortedLowCards = filterLow.sortedWith(CardPositionComparator())

            // Each pass replaces the whole state and keeps nothing from earlier emissions.
            presenter.marketingUpShellState.update {
                MarketingUpShellHeroCardState(
                    sortedHighCards,
                    sortedLowCards
                )
            }
        }
    }

    // Keeps the cards that have not expired at the current server time
    private suspend fun List<MarketingHeroCard>.activeCards(): List<MarketingHeroCard> {
        val activeList = mutableListOf<MarketingHeroCard>()

        // The current time is requested once per card, so an empty list makes no time request. The
        // call may return at once or suspend until NtpTimeClient resumes it.
        this.forEach { card ->
            val currentTime = suspendCoroutineUninterceptedOrReturn<Long> { NtpTimeClient.getCurrentTime(it) }
            val cardExpired = MarketingUpShellUtils.isExpired(currentTime, card.expirationDate)

            if(cardExpired.not()) {
                activeList.add(card)
            }
        }

        return activeList
    }
}
