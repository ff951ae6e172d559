/*
 * Produces either an AnalyticsAttributesImpl with two providers attached or a new
 * BiometricFeatureTracker, depending on caseIndex. The three providers play different roles in
 * each case, so the binding behind each one must match the case this factory is created for.
 */
package app.analytics7

import android.content.SharedPreferences
import analytics.events.BiometricFeatureTracker
import app.analytics8.AnalyticsAttributesImpl
import app.analytics8.AnalyticsHelper
import app.analytics8.FeatureEnabledAnalyticsProvider
import app.support.AppUtils

class AnalyticsSettingsFactory(private val module: AppUtils, private val firstProvider: javax.inject.Provider, private val secondProvider: javax.inject.Provider, private val thirdProvider: javax.inject.Provider, private val caseIndex: Int) : dagger.internal.Factory {

    override fun get(): Any {
        return when (caseIndex) {
            0 -> {
                val instance = thirdProvider.get() as AnalyticsAttributesImpl
                // The providers themselves, not their values, are stored, so the attributes object
                // resolves them later. The instance from thirdProvider is modified in place on
                // every get().
                instance.devicePermissionsAnalyticsAttributesProvider = firstProvider
                instance.featureEnabledAnalyticsProvider = secondProvider
                instance
            }
            else -> {
                val helper = firstProvider.get() as AnalyticsHelper
                val featureProvider = secondProvider.get() as FeatureEnabledAnalyticsProvider
                val preferences = thirdProvider.get() as SharedPreferences
                BiometricFeatureTracker(preferences, helper, featureProvider)
            }
        }
    }
}
