/*
 * Back action that pops the back stack only while edit mode is off, reading the State at click
 * time; otherwise it does nothing.
 */
package app.compose.screens

import androidx.compose.runtime.State
import androidx.navigation.NavController

class PopBackStackAction(
    private val navController: NavController,
    private val isOnEditMode: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!isOnEditMode.value) {
            navController.popBackStack()
        }
    }
}
