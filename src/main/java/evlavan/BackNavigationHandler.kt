package evlavan

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

public class BackNavigationHandler(
    private val activity: ComponentActivity,
    private val navController: NavController
) : (ScreenEvent) -> Unit {
    override fun invoke(event: ScreenEvent) {
        // Only back events act here: when u() returns null the activity finishes, otherwise B()
        // runs.
        when (event) {
            is ScreenEvent.NavigateBack -> if (this.navController.u() == null) this.activity.finish() else this.navController.B()
            is ScreenEvent.NavigateToDetailsScreen -> {}
            else -> {}
        }
    }
}
