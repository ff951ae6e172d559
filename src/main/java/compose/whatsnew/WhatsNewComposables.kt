/*
 * Body composable that hosts app navigation starting at the What's New screen.
 */
package compose.whatsnew

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

val whatsNewBody: @Composable () -> Unit = { AppNavHost(startDestination = Screen.WhatsNewScreen) }
