/*
 * Checks that LauncherActivity acts as a trampoline. It forwards the intent that started it to the
 * router activity, keeping the action, data and extras but not the launcher category, and then
 * finishes. An instance that is not its task's root finishes without starting anything.
 */
package app.launcher

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The package manager's launch intent, which carries MAIN and the launcher category.
     */
    private val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @Test
    fun handsTheLaunchAndItsDeepLinkOnToTheRouter() {
        // Built on the launch intent, so it carries the launcher category that the router's intent
        // must not keep.
        val link = Intent(launch).setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("com.att.mobilesecurity://screen=insight_screen"))
            .putExtra("remove_account_extra", true)
        val activity = Robolectric.buildActivity(LauncherActivity::class.java, link).setup().get()

        val router = shadowOf(activity).nextStartedActivity
        assertEquals("com.att.mobilesecurity.compose.launcher.AppLauncherActivity", router.component!!.className)
        assertEquals(Intent.ACTION_VIEW, router.action)
        assertEquals(link.data, router.data)
        assertTrue(router.getBooleanExtra("remove_account_extra", false))
        assertFalse(router.hasCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSecondLauncherIconInstanceClosesAndStartsNothing() {
        val controller = Robolectric.buildActivity(LauncherActivity::class.java, launch)
        // Set before create(), so onCreate already sees an instance that is not the task root.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.create().get()

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
