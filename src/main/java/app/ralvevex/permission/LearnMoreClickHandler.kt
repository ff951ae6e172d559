/*
 * A click handler that first opens the drawer by passing true to the visibility callback. It then
 * reports a learn-more link tap on the safe shopping and banking overview screen through the
 * tracking callback.
 */
package app.ralvevex.permission

import app.account.AppScreen
import app.account.UiElementType
import app.account.UiText

class LearnMoreClickHandler(
    val onDrawerVisibilityChange: (Boolean) -> Unit,
    val onTrackEvent: (String?, String?, String, String, String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onDrawerVisibilityChange(true)
        onTrackEvent(
            AppScreen.SAFE_SHOPPING_AND_BANKING_OVERVIEW.value,
            null,
            UiText.LEARN_MORE.value,
            "how safe shopping and banking works drawer",
            UiElementType.LINK.type
        )
    }
}
