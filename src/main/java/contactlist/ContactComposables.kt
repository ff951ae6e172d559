/*
 * Builds the nested composable lambdas for the contact list screen. listItemContent wraps
 * surfaceContent in AppTheme.ThemedContent. surfaceContent fills the available space with a
 * Surface colored by ComposableHelpers.getPrimaryColor, and hosts placeholderContent.
 * placeholderContent is a navigation host that starts at the contact list screen.
 */
package contactlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.animation.ComposableHelpers
import app.navhost.AppNavHost
import app.navigation.Screen
import app.ui2.AppTheme

object ContactComposables {
    internal val placeholderContent: @Composable () -> Unit =
        {
            AppNavHost(
                startDestination = Screen.ContactListScreen.instance
            )
        }

    internal val surfaceContent: @Composable () -> Unit =
        {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = ComposableHelpers.getPrimaryColor(MaterialTheme),
                content = placeholderContent
            )
        }

    internal val listItemContent: @Composable () -> Unit =
        {
            AppTheme.ThemedContent(surfaceContent)
        }
}
