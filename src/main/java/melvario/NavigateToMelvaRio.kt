package melvario

import androidx.navigation.NavController

/**
 * Goes back one screen when the back stack allows it; otherwise navigates to the spam text threats
 * screen.
 */
class NavigateToMelvaRio(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        if (!navController.popBackStack()) {
            navController.navigate("spam_text_threats_screen")
        }
    }
}
