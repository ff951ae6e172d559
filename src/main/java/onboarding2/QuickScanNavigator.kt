/*
 * Navigates to quick_scan_screen after clearing the back stack inclusively through the
 * verification_screen/{phone_number} route pattern.
 */
package onboarding2

import androidx.navigation.NavController

internal class QuickScanNavigator(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("quick_scan_screen") {
            popUpTo("verification_screen/{phone_number}", PopUpToInclusiveForVerification)
        }
    }
}
