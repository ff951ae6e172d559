/*
 * Opens the insurance and restoration activity with a screen type extra and checks the toolbar
 * title, the suggestion texts, whether the fourth one is shown, that the need-help fragment is
 * hosted, and what the call button starts. The first test registers an activity for the dial
 * intent so the click can resolve and start it. The second registers none, and the click starts
 * nothing.
 */
package com.att.mobilesecurity.ui.help

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.insuranceandrestoration.InsuranceAndRestorationActivity
import app.dashboard.binding.CollapsingToolbarBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NeedHelpFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Idling runs the work the activity posted to the main looper during setup, so its views and
     * fragment are in place before the test reads them.
     */
    private fun open(screenType: String): InsuranceAndRestorationActivity {
        val intent = Intent(app, InsuranceAndRestorationActivity::class.java).putExtra("SCREEN_TYPE", screenType)
        val activity = Robolectric.buildActivity(InsuranceAndRestorationActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun text(activity: InsuranceAndRestorationActivity, id: Int) =
        activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theLostWalletPageShowsItsServicesAndCallNowDialsSupport() {
        // Robolectric's package manager resolves no intent by default. Adding a ResolveInfo for
        // this exact intent makes it resolvable; any package and class name serve.
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:611"))
        shadowOf(app.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "dialer.Dial" }
        })
        val activity = open("LOST_WALLET")

        // For this screen the toolbar lives in the binding's child binding, which must be the
        // collapsing toolbar type or the cast fails.
        val toolbar = (activity.binding.childBinding as CollapsingToolbarBinding).toolbar
        assertEquals("Lost wallet help", toolbar.title.toString())
        assertEquals("Cancel your credit and debit cards", text(activity, R.id.firstSuggestionText))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fourthSuggestionText)!!.visibility)
        assertEquals("Get emergency cash sent to you", text(activity, R.id.fourthSuggestionText))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.need_help) is NeedHelpFragment)

        activity.findViewById<View>(R.id.call_now)!!.performClick()

        // nextStartedActivity removes and returns the oldest intent the shadow recorded; its
        // action and data must match the registered dial intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals("tel:611", started.dataString)
    }

    @Test
    fun theRestorationPageHasNoFourthServiceAndWithNoDialerCallNowStartsNothing() {
        val activity = open("RESTORATION_SERVICE")

        assertEquals("Identity restoration", (activity.binding.childBinding as CollapsingToolbarBinding).toolbar.title.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fourthSuggestionText)!!.visibility)

        activity.findViewById<View>(R.id.call_now)!!.performClick()

        // Nothing resolves the dial intent here, so the click starts no activity and the shadow
        // returns null.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
