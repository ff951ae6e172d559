/*
 * Compose content that draws an UpIconButton, coloured from the material theme, whose action
 * finishes the activity passed in at construction.
 */
package app.welviro

import androidx.activity.ComponentActivity
import androidx.browser.browseractions.a_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

class ActivityBackButtonContent(private val activity: ComponentActivity) : @Composable ()
    -> Unit {
  @Suppress("ModifierReused", "ComposableModifierLint")
  @Composable
  override operator fun invoke() {
    UpIconButton(color = a_2.c(MaterialTheme),
        action = FinishActivityAction(activity))
  }
}
