package insight

import app.account.UiElementType
import app.navigation2.Destination

/**
 * Click handler for a link: it first records a card click with the fixed label, the source "calls
 * card" and the URL, then opens that URL as an external-application destination.
 */
internal class RobocallProtectionHandler(private val viewModel: SummaryViewModel) :
    (String) -> Unit {

    override fun invoke(url: String) {
        val uiElementType = UiElementType.CARD.type
        viewModel.trackElementClick(
            "Robocall protection comes standard for Example Carrier customers. Learn more",
            uiElementType,
            "calls card",
            url,
        )
        viewModel.appNavigator.navigate(Destination.ExternalApplication(url), false)
    }
}
