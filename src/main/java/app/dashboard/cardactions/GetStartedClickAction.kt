/*
 * Click callback that only records a card event for the get-started button in the home carousel;
 * it does not navigate.
 */
package app.dashboard.cardactions

import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

class GetStartedClickAction(
    private val viewModel: GetStartedOrExploreNewCardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.carouselCardAnalytics.trackCardEvent("get started", "home carousel")
    }
}
