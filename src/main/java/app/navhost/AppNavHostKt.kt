package app.navhost

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.navigation.AppNavHost as AppNavGraph
import app.navigation.Screen
import theme.screenBackgroundColor

/**
 * The start destination is passed as its route string, and route is forwarded unchanged as
 * the start of the nested graphs that take one (masterKeyStartDestination), null by default.
 */
@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
   startDestination: Screen,
    route: String? = null,
) {
    // The controller is remembered, so it survives recomposition and keeps the back stack.
    val navController = rememberNavController()
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = MaterialTheme.screenBackgroundColor,
    ) { paddingValues ->
        AppNavGraph(
            navController = navController,
            startDestination = startDestination.route,
            paddingValues = paddingValues,
            masterKeyStartDestination = route
        )
    }
}
