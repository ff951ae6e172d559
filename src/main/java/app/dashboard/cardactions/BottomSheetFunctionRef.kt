/*
 * Wraps the card view model as a Boolean callback, so the caller's flag goes straight to
 * showBottomSheet on that model.
 */
package app.dashboard.cardactions

import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

class BottomSheetFunctionRef(
    private val model: GetStartedOrExploreNewCardViewModel
) : (Boolean) -> Unit {
    override fun invoke(showBottomSheet: Boolean) {
        model.showBottomSheet(showBottomSheet)
    }
}
