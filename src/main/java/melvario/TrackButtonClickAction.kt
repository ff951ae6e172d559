/*
 * Reports a button click through the view model's analytics tracker, given the screen name, link
 * destination and element text.
 */
package melvario

import app.account.UiElementType
import app.alert.armor.MelvaRioViewModel
import kotlin.Unit

class TrackButtonClickAction(
    val viewModel: MelvaRioViewModel
) : (String, String, String) -> Unit {

    override fun invoke(screenName: String, linkDestination: String, elementText: String) {
        // Report the click as a button interaction on the given screen.
        val elementType: UiElementType = UiElementType.BUTTON
        val viewModel: MelvaRioViewModel = this.viewModel
        // The argument order differs from invoke: the element text comes before the element type,
        // and the link destination comes last.
        viewModel.melvaRioAnalyticEvent.trackElementClick(
            screenName,
            elementText,
            elementType.type,
            linkDestination
        )
    }
}
