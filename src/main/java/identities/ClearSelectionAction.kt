/*
 * Navigates the threats view model's navigator to PlainScreenThirty when invoked, passing false
 * alongside it.
 */
package identities

import app.navigation2.Destination
import evlavan.SocialMediaThreatsViewModel

internal class ClearSelectionAction(private val viewModel: SocialMediaThreatsViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.navigator.navigate(Destination.PlainScreenThirty, false)
    }
}
