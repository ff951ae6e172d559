/*
 * Builds FeatureConfig from the Robolectric application and reads it only through the
 * FeatureToggles interface. It checks that the build resources give a map of 12 features with
 * ANTIVIRUS, trusted shopping and cancel() on, and that CHROME_PROTECTION reads as off.
 */
package app.core

import app.permissions.FeatureFlag
import app.permissions.FeatureToggles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureConfigTest {
    @Test
    fun featuresComeFromTheBuildResourcesAndAFlagOutsideTheMapIsOff() {
        val toggles: FeatureToggles = FeatureConfig(RuntimeEnvironment.getApplication())

        assertEquals(12, toggles.getFeatureMap().size)
        assertTrue(toggles.isEnabled(FeatureFlag.ANTIVIRUS))
        assertTrue(toggles.isTrustedShoppingEnabled)
        assertTrue(toggles.cancel())
        assertFalse(toggles.isEnabled(FeatureFlag.CHROME_PROTECTION))
        assertEquals("", toggles.simpleCredentials.password)
    }
}
