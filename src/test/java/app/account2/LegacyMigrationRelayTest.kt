package app.account2

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import app.di.components.ServiceLocator
import app.relay.AppComponent
import com.peltara.plugin.norbevio.internal.NorbeVioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The legacy data migration, relayed as the program queues it: features and the account type
 * from the earlier versions' config file, then breach report for a paid account, each once.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyMigrationRelayTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val features: SharedPreferences = app.getSharedPreferences("features", 0)

    private fun legacyConfig(accountType: String, vararg legacyFeatures: String) {
        val inner = legacyFeatures.joinToString("") { "&lt;feature name=\"$it\"/&gt;" }
        File(app.filesDir.parent, "config.txt").writeText(
            "<config><account_type>$accountType</account_type>" +
                "<features><enabled>&lt;features&gt;$inner&lt;/features&gt;</enabled></features></config>"
        )
    }

    private fun relay(action: String) {
        // The migration handler is on the relay under the actions it lists.
        val handler = ServiceLocator.get(AppComponent::class.java).telemetry.listeners
            .filterIsInstance<LegacyMigrationInitializer>().single()
        assertTrue(handler.requiredPermissions().contains(action))
        Robolectric.buildService(NorbeVioService::class.java).create().get().onHandleWork(Intent(action))
    }

    private fun storedFeatures() = features.getStringSet("values", emptySet())!!

    @Test
    fun aPaidLegacyAccountGetsItsFeaturesPremiumTierAndBreachReport() {
        legacyConfig("pro", "safe_browsing", "wifi_security")

        relay(LegacyMigrationInitializer.MIGRATE_FEATURES_ACTION)
        assertEquals(setOf("safe_browsing", "wifi_security", "tier_premium"), storedFeatures())

        relay(LegacyMigrationInitializer.MIGRATE_BREACH_REPORT_ACTION)
        assertEquals(setOf("safe_browsing", "wifi_security", "tier_premium", "breach_report"), storedFeatures())
        assertTrue(app.getSharedPreferences(app.packageName + "_preferences", 0)
            .getBoolean("BreachReportInitializedPref", false))
    }

    @Test
    fun eachStepRunsOnceAndAFreeAccountGainsNothing() {
        legacyConfig("free", "safe_browsing", "wifi_security")
        relay(LegacyMigrationInitializer.MIGRATE_FEATURES_ACTION)
        relay(LegacyMigrationInitializer.MIGRATE_BREACH_REPORT_ACTION)
        assertEquals(setOf("safe_browsing", "wifi_security"), storedFeatures())

        // Features are stored now and the settings are migrated: a later legacy file is not read
        // again, and breach report is not looked at again.
        legacyConfig("pro", "other_a", "other_b")
        relay(LegacyMigrationInitializer.MIGRATE_FEATURES_ACTION)
        relay(LegacyMigrationInitializer.MIGRATE_BREACH_REPORT_ACTION)
        assertEquals(setOf("safe_browsing", "wifi_security"), storedFeatures())
    }

    @Test
    fun aSingleLegacyFeatureIsIgnoredAndABrokenFileStillEndsTheSettingsMigration() {
        legacyConfig("free", "only_one")
        relay(LegacyMigrationInitializer.MIGRATE_FEATURES_ACTION)
        assertTrue(storedFeatures().isEmpty())

        File(app.filesDir.parent, "config.txt").writeText("<config><account_type>pro")
        relay(LegacyMigrationInitializer.MIGRATE_FEATURES_ACTION)
        assertTrue(storedFeatures().isEmpty())
        // The settings migration was marked done on the first run, so a paid type read now
        // changes nothing; the account stays unpaid.
        legacyConfig("pro", "a", "b")
        relay(LegacyMigrationInitializer.MIGRATE_FEATURES_ACTION)
        assertFalse(storedFeatures().contains("tier_premium"))
        assertEquals(setOf("a", "b"), storedFeatures())
    }
}
