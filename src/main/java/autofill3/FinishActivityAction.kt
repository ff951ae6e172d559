/*
 * Wraps an activity so that invoking this no-argument function finishes it.
 */
package autofill3

import androidx.appcompat.app.AppCompatActivity

class FinishActivityAction(val activity: AppCompatActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
