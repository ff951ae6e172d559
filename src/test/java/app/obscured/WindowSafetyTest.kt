/*
 * Checks three window-level behaviours under Robolectric. A secure screen sets FLAG_SECURE on its
 * window, and the foreground trampoline activity finishes while being created. An obscured touch
 * shows a single overlay warning, and its positive button opens the overlay-permission settings in
 * a new task.
 */
package app.obscured

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.WindowManager
import com.peltara.net.ForegroundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WindowSafetyTest {
    @Test
    fun aSecureScreenKeepsItsWindowOutOfScreenshots() {
        val controller = Robolectric.buildActivity(SecureScreenActivity::class.java)
        // The theme is set on the not-yet-created activity, so it is in place before setup() runs
        // onCreate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()

        val flags = activity.window.attributes.flags
        // Masking with FLAG_SECURE ignores every other window flag, so only that bit is compared.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags and WindowManager.LayoutParams.FLAG_SECURE)
    }

    @Test
    fun theForegroundTrampolineFinishesAsSoonAsItIsCreated() {
        // Only create() is run; isFinishing being true means finish() was called during creation
        // itself.
        val activity = Robolectric.buildActivity(ForegroundActivity::class.java).create().get()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun anObscuredTouchWarnsOnceAndTheWarningOpensTheOverlaySettings() {
        val controller = Robolectric.buildActivity(ObscuredTouchActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        // Builds a one-pointer ACTION_DOWN at (1, 1) whose last argument is the event flags, and
        // dispatches it through the activity as a real touch would be.
        fun touch(flags: Int) = activity.dispatchTouchEvent(
            MotionEvent.obtain(
                0L, 0L, MotionEvent.ACTION_DOWN, 1,
                arrayOf(MotionEvent.PointerProperties().apply { id = 0 }),
                arrayOf(MotionEvent.PointerCoords().apply { x = 1f; y = 1f }),
                0, 0, 1f, 1f, 0, 0, 0, flags
            )
        )

        touch(0)
        // An unobscured touch shows nothing.
        assertEquals(null, activity.dialogHolder.dialog)

        touch(MotionEvent.FLAG_WINDOW_IS_OBSCURED)
        val warning = activity.dialogHolder.dialog
        assertTrue(warning.isShowing)
        assertEquals(
            "Screen overlay detected",
            shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title
        )
        // A second obscured touch keeps the same dialog instance, so the warning is not stacked.
        touch(MotionEvent.FLAG_WINDOW_IS_OBSCURED)
        assertSame(warning, activity.dialogHolder.dialog)

        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work the click posted (dismissal and the settings start)
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(warning.isShowing)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.action)
        // The flags must equal NEW_TASK exactly, not merely contain it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.flags)
    }
}
