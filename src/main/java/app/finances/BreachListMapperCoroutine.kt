/*
 * Annotates every card breach in a FinancesState with how many of the given card suffixes it
 * matches, then publishes that state as financeState.
 */
package app.finances

import breach.CardMatchInfo
import cardmatching.CardMatcher

class BreachListMapperCoroutine(private val viewModel: FinancesViewModel) {

    suspend operator fun invoke(cardSuffixes: List<String>, breachData: FinancesState) {
        val mappedBreachList = breachData.cardBreaches
            .map { breach ->
                val usedCardList = CardMatcher.findMatchingCards(breach.exposedCards, cardSuffixes)
                val isBreachRelated = usedCardList.isNotEmpty()
                // Each breach object is updated in place, and a breach counts as related when at
                // least one card matched.
                breach.matchInfo = CardMatchInfo(usedCardList.size, 4, isBreachRelated)
                breach
            }

        breachData.cardBreaches = ArrayList(mappedBreachList)

        viewModel.financeState.value = breachData
    }

}
