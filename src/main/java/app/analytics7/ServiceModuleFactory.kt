/*
 * Supplies five kinds of service objects plus a fallback, picked by caseIndex from two injected
 * providers that are resolved on each get(). Case 1 creates an instance held in the static field
 * xo0.c_2.C, but only while that field is null, and then returns the stored value. Its key comes
 * either from BranchKeyHolder after a prefix check or from xo0.m_2.d. The remaining cases build
 * small objects from the two provider values, or clear a Clearable before returning a new
 * NoOpWarningListener.
 */
package app.analytics7

import android.app.Application
import android.text.TextUtils
import android.util.Log
import app.analytics6.PlanInfoProvider
import app.analytics8.AnalyticsTracker
import app.appboy.BranchKeyHolder
import app.auth.ServiceEligibilityStore
import app.bootstrap.DispatchingFunc1
import app.config6.FeatureStore
import app.device2.PermissionChecker
import app.finances.SharedUtils
import app.evsaza.EvsazaCommandPair
import app.notify.ActionListener
import app.preferences.PreferenceSource
import app.screens.AttributionUtils
import app.upgrade.notification.UpgradeNotifier
import security.detection.ThreatDetectionListener
import account2.AccountSettingsProvider
import actions.Clearable
import com.peltara.evsaza.Command
import com.peltara.plugin.location.internal.LocationCommandBuilder
import com.peltara.plugin.location.internal.LocationService
import ui.securitywarning.NoOpWarningListener
import xo0.z_2

class ServiceModuleFactory(private val module: Any, private val firstProvider: javax.inject.Provider, private val secondProvider: javax.inject.Provider, private val caseIndex: Int) : dagger.internal.Factory {

    override fun get(): Any {
        return when (caseIndex) {
            0 -> {
                val store = firstProvider.get() as ServiceEligibilityStore
                val flags = secondProvider.get() as FeatureStore
                // The properties are set through apply after construction, so the returned
                // PlanInfoProvider already holds both stores.
                PlanInfoProvider().apply {
                    serviceEligibilityStorage = store
                    featuresStorage = flags
                }
            }
            1 -> {
                val context = firstProvider.get() as Application
                val holder = secondProvider.get() as BranchKeyHolder
                var branch: xo0.c_2? = null

                // Creates the shared Branch instance once; a configured key is used when it is valid,
                // otherwise the key is read from the manifest.
                if (holder.getBranchKey() != null) {
                    var key = holder.getBranchKey()

                    // Once C is set, all of this setup is skipped and branch simply takes the
                    // existing value, so later calls reuse the first instance.
                    if (xo0.c_2.C == null) {
                        if (xo0.m_2.c(context)) {
                            val msg = xo0.c_2.x
                            if (!TextUtils.isEmpty(msg)) {
                                Log.i("BranchSDK", msg)
                            }
                            z_2.g = true
                        }

                        val deferForPlugin = xo0.m_2.b(context)
                        z_2.a("deferInitForPluginRuntime $deferForPlugin")
                        xo0.c_2.D = deferForPlugin
                        if (deferForPlugin) xo0.c_2.A = true

                        // m_2.a must be assigned before the prefix check, because useTestKey reads
                        // it just below.
                        xo0.m_2.a = xo0.m_2.a(context)

                        val useTestKey = xo0.m_2.a

                        // With useTestKey true the key needs the prefix key_test_; otherwise key_
                        // is enough. For example, key_test_x passes both checks, while key_x fails
                        // when useTestKey is true and is replaced by xo0.m_2.d(context). A null
                        // key always takes the replacement.
                        if (key == null || !key.startsWith(if (useTestKey) "key_test_" else "key_")) {
                            z_2.a("Warning, Invalid branch key passed! Branch key will be read from manifest instead!")
                            key = xo0.m_2.d(context)
                        }
                        xo0.c_2.C = xo0.c_2.l(context, key)
                        AttributionUtils.startPreinstallScan(xo0.c_2.C, context)
                    }

                    branch = xo0.c_2.C
                } else {
                    // Locking on the c_2 class object makes the null check and the assignment of C
                    // one step for callers on this path, so concurrent calls build it only once.
                    synchronized(xo0.c_2::class.java) {
                        if (xo0.c_2.C == null) {
                            if (xo0.m_2.c(context)) {
                                val msg = xo0.c_2.x
                                if (!TextUtils.isEmpty(msg)) {
                                    Log.i("BranchSDK", msg)
                                }
                                z_2.g = true
                            }

                            val deferForPlugin = xo0.m_2.b(context)
                            z_2.a("deferInitForPluginRuntime $deferForPlugin")
                            xo0.c_2.D = deferForPlugin
                            if (deferForPlugin) xo0.c_2.A = true

                            xo0.m_2.a = xo0.m_2.a(context)

                            // No configured key exists on this path, so the key comes straight
                            // from xo0.m_2.d(context) with no prefix check.
                            val manifestKey = xo0.m_2.d(context)
                            xo0.c_2.C = xo0.c_2.l(context, manifestKey)
                            AttributionUtils.startPreinstallScan(xo0.c_2.C, context)
                        }
                        branch = xo0.c_2.C
                    }
                }

                SharedUtils.checkProvidesNotNull(branch)
                branch!!
            }
            2 -> ThreatDetectionListener(
                firstProvider.get() as AnalyticsTracker,
                secondProvider.get() as ActionListener
            )
            3 -> {
                val preferenceSource = firstProvider.get() as PreferenceSource
                val settingsProvider = secondProvider.get() as AccountSettingsProvider
                // This case provides the result of calling F on the observable from
                // observeSettings(), with preferenceSource wrapped in a DispatchingFunc1. Neither
                // provider value is returned itself.
                settingsProvider.observeSettings().F(DispatchingFunc1(preferenceSource, 3))
            }
            4 -> {
                val locationService = firstProvider.get() as LocationService
                val permissionChecker = secondProvider.get() as PermissionChecker
                // The same Command instance goes to both the builder and the pair, so the pair's
                // command is identical to the one the builder was built with.
                val command = Command("missing_device", "locate")
                val builder = LocationCommandBuilder(locationService, permissionChecker, command)
                EvsazaCommandPair(command, builder)
            }
            else -> {
                firstProvider.get() as UpgradeNotifier
                val clearable = secondProvider.get() as Clearable
                // clear() runs on every get() in this case, before the NoOpWarningListener is
                // created, so each request for this object empties the Clearable.
                clearable.clear()
                NoOpWarningListener()
            }
        }
    }
}
