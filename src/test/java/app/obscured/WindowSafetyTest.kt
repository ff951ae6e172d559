package app.obscured

import android.view.WindowManager
import com.peltara.net.ForegroundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowSafetyTest {
    @Test
    fun aSecureScreenKeepsItsWindowOutOfScreenshots() {
        val controller = Robolectric.buildActivity(SecureScreenActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()

        val flags = activity.window.attributes.flags
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags and WindowManager.LayoutParams.FLAG_SECURE)
    }

    @Test
    fun theForegroundTrampolineFinishesAsSoonAsItIsCreated() {
        val activity = Robolectric.buildActivity(ForegroundActivity::class.java).create().get()

        assertTrue(activity.isFinishing)
    }
}
