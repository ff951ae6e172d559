/*
 * Builds one of three bindings chosen by index, casting each of the four providers to the type
 * that branch expects. Index 0 decides group membership: debug builds use the inverse of a stored
 * debug flag, while release builds run carrier detection on the telephony info and save the answer
 * to attSimUtils' preferences, which later serve as the fallback when telephony is missing. Index
 * 1 assembles a PreferencesStateStore. Any other index yields a notification-permission stream
 * that is seeded once per subject, or a single-null stream for non-members. Each get() call
 * repeats this work, since nothing here is memoized.
 */
package app.di3

import android.content.SharedPreferences
import android.text.TextUtils
import app.config2.BuildInfo2
import app.skus.PremiumSmartnetworkStatus
import attsim.AttSimUtils
import com.peltara.plugin.notifications.internal.telemetry.NotificationsSettingState
import com.peltara.plugin.notifications.internal.telemetry.StateCheck
import com.peltara.plugin.notifications.internal.telemetry.TelemetryEventStore
import telemetry.TelemetryPermissionState
import features.FeatureGroup
import features.ConstantFeatureGroup
import com.peltara.shaded.slf4j.LoggerFactory as LogProvider
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import app.cache2.DataSource
import storage.PreferencesStateStore
import time.Clock

/** Switching provider over four dependencies; [module] is the module owning the selected binding. */
class GroupFactory(
        private val module: Any,
        private val firstProvider: javax.inject.Provider<*>,
        private val secondProvider: javax.inject.Provider<*>,
        private val thirdProvider: javax.inject.Provider<*>,
        private val fourthProvider: javax.inject.Provider<*>,
        private val index: Int,
) : dagger.internal.Factory<Any> {

    /**
     * The index decides both which binding is built and how each provider is cast, so a provider
     * wired into the wrong position throws ClassCastException on the first get().
     */
    override fun get(): Any = when (index) {
        0 -> {
            val buildConfig = firstProvider.get() as BuildInfo2
            val attSimUtils = secondProvider.get() as AttSimUtils
            val skus = thirdProvider.get() as PremiumSmartnetworkStatus
            val sharedPrefs = fourthProvider.get() as SharedPreferences
            val logger = LogProvider.getLogger(InitializerConstants::class.java.name)
            logger.info("Prov-Sim-detection providesIsAttSimGroup() called")
            // Debug builds skip carrier detection entirely and never read or write the cached
            // group preference.
            if (buildConfig.debuggable) {
                val debugQualifierValue = sharedPrefs.getBoolean("debug_ca_qualifier", false)
                // The stored flag is inverted: with debug_ca_qualifier unset or false the group is
                // constant true, and setting it to true yields a constant false group.
                val attSimQualifier = !debugQualifierValue
                logger.info(
                        "Prov-Sim-detection Debug mode: " +
                                "DEBUG_CA_QUALIFIER=$debugQualifierValue, " +
                                "returning InvariantGroup=$attSimQualifier",
                )
                ConstantFeatureGroup(attSimQualifier)
            } else {
                // Carrier detection: cached value without telephony, else country and carrier name, else SKU match
                var isAtt = false
                val attLogger = AttSimUtils.LOGGER
                attLogger.info("{} isAtt() called with skus: {}", "Prov-Sim-detection", skus)
                attLogger.info(
                        "{} userCarrierCountry() called - isoCode: {}, carrierName: {}",
                        "Prov-Sim-detection", "us", "ExampleCarrier",
                )
                // "phone" is the Context.TELEPHONY_SERVICE name. A null service means there is no
                // telephony, so the last saved answer is used, defaulting to false if none was
                // ever saved.
                val telephonyService = attSimUtils.context.getSystemService("phone")
                val attPreferences = attSimUtils.preferences
                if (telephonyService == null) {
                    isAtt = attPreferences.getBoolean("user_belong_to_group", false)
                    attLogger.info(
                            "{} Telephony service is null. Returning cached value from preferences: {}",
                            "Prov-Sim-detection", isAtt,
                    )
                } else {
                    attLogger.info("{} Telephony service is available", "Prov-Sim-detection")
                    val telephonyInfo = attSimUtils.telephonyInfo
                    // A null country code becomes empty, so it falls into the SKU fallback below
                    // rather than counting as a mismatch.
                    val isoCode = telephonyInfo.countryIso ?: ""
                    attLogger.info(
                            "{} Carrier ISO country code: {} empty= {}",
                            "Prov-Sim-detection", isoCode, TextUtils.isEmpty(isoCode),
                    )
                    // Trace: country "" goes to the SKU match; "US" matches case-insensitively and
                    // moves on to the carrier name; "gb" leaves isAtt false.
                    if (TextUtils.isEmpty(isoCode)) {
                        attLogger.info("{} Carrier ISO country code is empty, checking SKU match", "Prov-Sim-detection")
                        isAtt = attSimUtils.matchesSku(skus)
                        attLogger.info("{} SKU match result: {}", "Prov-Sim-detection", isAtt)
                    } else if (isoCode.equals("us", ignoreCase = true)) {
                        attLogger.info("{} Carrier ISO matches expected: {} == {}", "Prov-Sim-detection", isoCode, "us")
                        val carrierName = telephonyInfo.getCarrierName()
                        attLogger.info(
                                "{} Carrier name: {} empty= {}",
                                "Prov-Sim-detection", carrierName, TextUtils.isEmpty(carrierName),
                        )
                        // An empty carrier name within the expected country also defers to the SKU
                        // match instead of failing.
                        if (TextUtils.isEmpty(carrierName)) {
                            attLogger.info("{} Carrier name is empty, checking SKU match", "Prov-Sim-detection")
                            isAtt = attSimUtils.matchesSku(skus)
                            attLogger.info("{} SKU match result: {}", "Prov-Sim-detection", isAtt)
                        } else if (carrierName.equals("ExampleCarrier", ignoreCase = true)) {
                            attLogger.info(
                                    "{} Carrier name matches: {} == {}",
                                    "Prov-Sim-detection", carrierName, "ExampleCarrier",
                            )
                            isAtt = true
                        } else {
                            attLogger.info(
                                    "{} Carrier name does NOT match: {} != {}",
                                    "Prov-Sim-detection", carrierName, "ExampleCarrier",
                            )
                        }
                    } else {
                        // Any other country code is a definite no, and it is still saved as false
                        // below.
                        attLogger.info("{} Carrier ISO does NOT match: {} != {}", "Prov-Sim-detection", isoCode, "us")
                    }
                    attLogger.info("{} Saving belongsToGroup={} to preferences", "Prov-Sim-detection", isAtt)
                    // Every telephony-backed outcome, including false, overwrites the cached
                    // value. apply() updates the in-memory preferences at once and writes to disk
                    // in the background.
                    attPreferences.edit().putBoolean("user_belong_to_group", isAtt).apply()
                    attLogger.info("{} userCarrierCountry() returning: {}", "Prov-Sim-detection", isAtt)
                }
                attLogger.info("{} isAtt() returning: {}", "Prov-Sim-detection", isAtt)
                logger.info("Prov-Sim-detection Release mode: attSimUtils.isAtt()=$isAtt")
                // Release builds also produce a fixed group, so a carrier change after this call
                // is not reflected in the returned object.
                ConstantFeatureGroup(isAtt)
            }
        }
        // The providers arrive here as clock, preferences, data source and build info, but the
        // store constructor takes them in a different order.
        1 -> {
            val clock = firstProvider.get() as Clock
            val sharedPrefs = secondProvider.get() as SharedPreferences
            val dataSource = thirdProvider.get() as DataSource
            val buildConfig = fourthProvider.get() as BuildInfo2
            PreferencesStateStore(sharedPrefs, dataSource, clock, buildConfig)
        }
        else -> {
            // The first provider must hold an rx.subjects.BehaviorSubject; the cast is unchecked, so a wrong element
            // type fails only later.
            @Suppress("UNCHECKED_CAST")
            val subject = firstProvider.get() as rx.subjects.BehaviorSubject<Any>
            // This is held as a plain Observable so the non-member branch can substitute a
            // different stream type.
            var observable: Observable<*> = subject
            val featureGroup = secondProvider.get() as FeatureGroup
            val stateCheck = thirdProvider.get() as StateCheck
            val eventStore = fourthProvider.get() as TelemetryEventStore
            // Only group members get the subject, and the initial event is pushed only when the
            // subject holds no value yet.
            if (featureGroup.isEnabled()) {
                // Skipping the push when a value already exists keeps repeated get() calls from
                // emitting duplicate initial events to current subscribers.
                if (!subject.hasValue()) {
                    // enabled compares the store's handler state with ENABLED, and storeEnabled
                    // comes from the separate state check.
                    val enabled = eventStore.eventHandler == NotificationsSettingState.ENABLED
                    val storeEnabled = stateCheck.isEnabled()
                    // The event carries the kept setting and the device's; the last argument
                    // is always true here.
                    subject.onNext(TelemetryPermissionState("notification_configuration", enabled, storeEnabled, true))
                }
            } else {
                // Non-members get a stream that emits a single null and completes, so their
                // subscribers never see the subject.
                observable = ScalarSynchronousObservable.create<Any?>(null)
            }
            observable
        }
    }
}
