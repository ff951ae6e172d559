/*
 * Forwards each activity result's code to the view model's clock, together with two actions built
 * from that same view model.
 */
package app.passwords

import androidx.activity.result.ActivityResult
import app.breach3.DispatchRunnable
import app.downgrade.ScreenDispatchAction

class ActivityResultHandler(
    val context: AccountDetailsViewModel,
) : (ActivityResult) -> Unit {
  override fun invoke(result: ActivityResult) {
    context.clock.handleResult(
        result.resultCode,
        DispatchRunnable(context, 8),
        ScreenDispatchAction(context, 6),
    )
  }
}
