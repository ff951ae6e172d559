package melvario

import androidx.navigation.NavController
import app.alert.armor.MelvaRioViewModel
import kotlin.Unit

/**
 * Passes the threat id to the view model, then opens the spam text threats screen.
 */
class NavigateToDetailsAction(
    val viewModel: MelvaRioViewModel,
    val threatDetails: ThreatDetails?,
    val navController: NavController
) : () -> Unit {

    override fun invoke() {
        // Resolve the threat ID from the details when available.
        // If the details instance is null or its id is not set, fall back to an empty string.
        val threatId = threatDetails?.id ?: ""

        // Hand the threat ID to the view model before navigating.
        this.viewModel.msgDataProvider.setUserId(threatId)

        // Navigation happens only when popBackStack() returns false.
        if (!this.navController.popBackStack()) {
            this.navController.navigate("spam_text_threats_screen")
        }
    }
}
