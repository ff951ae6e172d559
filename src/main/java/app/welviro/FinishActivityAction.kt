/*
 * Callback that finishes the activity given at construction when invoked.
 */
package app.welviro

import androidx.activity.ComponentActivity

internal class FinishActivityAction(private val activity: ComponentActivity) : () -> Unit {
  override operator fun invoke() = activity.finish()
}
