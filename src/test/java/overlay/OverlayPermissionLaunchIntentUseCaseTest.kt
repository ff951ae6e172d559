/*
 * Checks that the use case's flow emits exactly one successful outcome whose intent, once started
 * from a Robolectric activity, carries the system's manage-overlay-permission settings action.
 */
package overlay

import android.app.Activity
import android.provider.Settings
import app.result.Outcome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The draw-over-apps request: the use case hands out the system settings page to open. */
@RunWith(RobolectricTestRunner::class)
class OverlayPermissionLaunchIntentUseCaseTest {
    @Test
    fun emitsTheOverlaySettingsIntentThatAnActivityStarts() = runBlocking {
        val results = OverlayPermissionLaunchIntentUseCase(Dispatchers.Default).buildFlow(Unit).toList()
        assertEquals(1, results.size)
        // The cast throws a ClassCastException, failing the test, if the single outcome is not an
        // Outcome.Success.
        val intent = (results.single() as Outcome.Success).data

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.startActivity(intent)
        // Robolectric records started activities instead of launching them, so nextStartedActivity
        // returns the intent that startActivity was given.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
    }
}
