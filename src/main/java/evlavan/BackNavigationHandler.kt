package evlavan

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

public class BackNavigationHandler(
    private val activity: ComponentActivity,
    private val navController: NavController
) : (ScreenEvent) -> Unit {
    override fun invoke(event: ScreenEvent) {
        // Only back events act here: when previousBackStackEntry returns null the activity finishes, otherwise navigateUp()
        // runs.
        when (event) {
            is ScreenEvent.NavigateBack -> if (this.navController.previousBackStackEntry == null) this.activity.finish() else this.navController.navigateUp()
            is ScreenEvent.NavigateToDetailsScreen -> {}
            else -> {}
        }
    }
}
