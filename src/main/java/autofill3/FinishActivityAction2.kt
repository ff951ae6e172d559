/*
 * Closes the given activity by calling finish on it.
 */
package autofill3

import androidx.appcompat.app.AppCompatActivity

fun FinishActivityAction2(activity: AppCompatActivity) {
    activity.finish()
}
