/*
 * Gathers device, locale, build and feature values into maps keyed by AnalyticsAttribute for a
 * config source. getFields builds the full set and getParams a four-entry subset. Both maps are
 * built anew on each call, so values such as screen density and permission state reflect the
 * moment of the call, while the two language values are fixed at first use. The initial app
 * version comes from the analytics data store, or from the build's version name when nothing is
 * stored. observeChanges never signals, so consumers must call the getters again to see new
 * values.
 */
package app.analytics6

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import app.analytics7.AnalyticsDataStore
import app.analytics8.FeatureEnabledAnalyticsProvider
import app.analytics8.IdentityProperties
import app.config2.BuildInfo2
import app.install.AppInstallChecker
import java.util.Locale
import rx.Observable

class AnalyticsAttributeProvider(
    val application: Application,
    val dataStore: AnalyticsDataStore,
    val buildConfigWrapper: BuildInfo2,
    val preloadState: AppInstallChecker,
    val devicePermissionsAnalyticsAttributes: IdentityProperties,
    val featureEnabledAnalyticsProvider: FeatureEnabledAnalyticsProvider,
) : ConfigSource {

    /**
     * Computed once, on first access, from the default locale at that moment, and lowercased with
     * English casing rules; a display language of "English" gives "english". Later locale changes
     * are not picked up.
     */
    private val displayLanguage by lazy {
        Locale.getDefault().displayLanguage.toLowerCase(Locale.ENGLISH)
    }
    private val displayLanguageAlt by lazy {
        Locale.getDefault().displayLanguage.toLowerCase(Locale.ENGLISH)
    }

    override fun getFields(): Map<AnalyticsAttribute, Any> = mutableMapOf(
        AnalyticsAttribute.PRELOADED to preloadState.isDebuggable(),
        AnalyticsAttribute.SCREEN_DPI to application.resources.displayMetrics.density,
        AnalyticsAttribute.DEVICE_APP_RESTRICTED to (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted,
        AnalyticsAttribute.DEVICE_PREFERRED_LANGUAGE to displayLanguage,
        AnalyticsAttribute.APP_LANGUAGE to displayLanguageAlt,
        AnalyticsAttribute.INITIAL_APP_VERSION to getAppVersion(),
        AnalyticsAttribute.DEVICE_PERMISSIONS_ACCESS to devicePermissionsAnalyticsAttributes.getThirdValue(),
        AnalyticsAttribute.DEVICE_PERMISSIONS_COMMUNICATION to devicePermissionsAnalyticsAttributes.firstValue,
        AnalyticsAttribute.DEVICE_PERMISSIONS_MANAGEMENT to devicePermissionsAnalyticsAttributes.getFourthValue(),
        AnalyticsAttribute.FEATURES_ENABLED_DEVICE to featureEnabledAnalyticsProvider.deviceEnabled(),
        AnalyticsAttribute.FEATURES_ENABLED_THEFT_ALERTS to featureEnabledAnalyticsProvider.solmeTiaEnabled(),
        AnalyticsAttribute.FEATURES_ENABLED_NETWORK to featureEnabledAnalyticsProvider.networkEnabled(),
        AnalyticsAttribute.FEATURES_ENABLED_PASSWORD to featureEnabledAnalyticsProvider.passwordEnabled(),
        AnalyticsAttribute.DEVICE_INTERNAL_BUILD to devicePermissionsAnalyticsAttributes.secondValue,

        )

    /**
     * Observable.never() neither emits nor completes, so a subscriber never receives a change
     * event from this source.
     */
    override fun observeChanges(): Observable<Void> = Observable.never()

    override fun getParams(): Map<AnalyticsAttribute, Any> {
        return mutableMapOf(
            AnalyticsAttribute.SCREEN_DPI to application.resources.displayMetrics.density,
            AnalyticsAttribute.DEVICE_PREFERRED_LANGUAGE to displayLanguage,
            AnalyticsAttribute.APP_LANGUAGE to displayLanguageAlt,
            AnalyticsAttribute.INITIAL_APP_VERSION to getAppVersion(),
            )

    }

    // Falls back to the build's version name without any "-suffix" when no initial version is stored.
    fun getAppVersion(): String = dataStore.getString(
        AnalyticsAttribute.INITIAL_APP_VERSION.name,
        "null"
    )!!.takeUnless { it == "null" } ?: buildConfigWrapper.versionName.let { applicationVersion ->
      try {
        // The store's default is the text "null", and a stored "null" counts as no value. This
        // path keeps everything before the first hyphen, so "5.12.0-beta.1" becomes "5.12.0". A
        // name without a hyphen is returned whole, and any exception here yields an empty string.
        // The stored value is only read, never written.
        if (applicationVersion.contains("-")) {
          applicationVersion.substring(0, applicationVersion.indexOf("-"))
        } else {
          applicationVersion
        }            } catch (e: Exception) {
            ""
        }
    }

}
