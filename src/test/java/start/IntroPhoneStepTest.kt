package start

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The intro's Continue with a network, from the program's start, in a process of its own: the
 * start tests' intro leaves no state behind for it, nor it for them.
 */
@RunWith(RobolectricTestRunner::class)
class IntroPhoneStepTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val launcher = StartFromLauncherTest()

    /**
     * The intro hands on to the phone step (the nav host's authentication_screen route, its view
     * model from the graph), which asks for the wireless number.
     */
    @Test
    fun introContinueWithANetworkOpensThePhoneStep() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val router = launcher.routerFromTheLauncher()
        val continueButton = launcher.semanticsRoots(router).firstNotNullOf { launcher.findTagged(it, "IntroContinueButton") }
        launcher.clickables(continueButton).first().config[SemanticsActions.OnClick].action!!.invoke()
        val deadline = System.currentTimeMillis() + 20_000
        var shown = emptyList<String>()
        while ("Verify your number" !in shown && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            layOut(router.window.decorView)
            shown = Start().texts(router)
            Thread.sleep(50)
        }
        assertTrue(shown.toString(), "Verify your number" in shown && "Enter your wireless number to get started." in shown)
        assertNull(launcher.startedBy(router))
    }

    /** Robolectric draws no frames: a screen composed after a navigation is measured and placed here. */
    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }
}
