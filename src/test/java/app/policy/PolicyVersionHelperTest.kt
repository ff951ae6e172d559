package app.policy

import app.analytics.AnalyticsComponent
import app.di.components.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.analytics.LocalAnalytics

/**
 * The policy manager's check on an app update: the bundled policy replaces the installed one only
 * when that is older than twelve days, once per app version.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyVersionHelperTest {

    @Test
    fun anAppUpdateForcesTheBundledPolicyOnlyOverAPolicyOlderThanTwelveDays() {
        val app = RuntimeEnvironment.getApplication()
        val analytics = ServiceLocator.get(AnalyticsComponent::class.java).listener as LocalAnalytics
        val day = 86_400_000L
        val prefs = app.getSharedPreferences("policy_helper_shared_preference_file", 0)

        assertFalse(PolicyVersionHelper(app).shouldLoadDefaultPolicy(System.currentTimeMillis() - 11 * day))
        prefs.edit().clear().commit()
        val helper = PolicyVersionHelper(app)
        assertTrue(helper.shouldLoadDefaultPolicy(System.currentTimeMillis() - 13 * day))
        assertFalse(helper.shouldLoadDefaultPolicy(System.currentTimeMillis() - 13 * day))
        assertEquals(1, analytics.tracked.count { it.name2 == "LocalPolicyUpdateEnforced" })
    }
}
