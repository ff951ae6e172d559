/*
 * Creates analytics event objects for a fixed caseIndex, using one injected provider that get()
 * queries on every call. Twelve of the thirteen cases build a new instance around the provider's
 * AnalyticsHelper, so repeated get() calls return distinct objects. Case 6 returns the provider's
 * IdPasswordAnalyticsAttributesImpl unchanged. Indexes above 11 or below 0 all produce an
 * AnalyticsReporter.
 */
package app.analytics7

import analytics.events.IdentityEvents
import analytics.events.PasswordEvents
import app.analytics.events.SessionHolder
import app.analytics.events3.AnalyticsTracker2
import app.analytics.events3.ErrorEvents
import app.analytics.events3.PurchaseEvents
import app.analytics.events3.ScreenEvents
import app.analytics2.AnalyticsReporter
import app.analytics2.PasswordPolicyEvents
import app.analytics2.UpsellTracker
import app.analytics8.AnalyticsHelper
import app.analytics8.AnalyticsHelperImpl
import app.analytics8.IdPasswordAnalyticsAttributesImpl
import analytics.CredentialHolder
import app.support.AppUtils

class AnalyticsEventFactory(private val module: AppUtils, private val provider: javax.inject.Provider, private val caseIndex: Int) : dagger.internal.Factory {

    override fun get(): Any {
        return when (caseIndex) {
            0 -> ErrorEvents(provider.get() as AnalyticsHelper)
            1 -> PasswordPolicyEvents(provider.get() as AnalyticsHelper)
            2 -> AnalyticsHelperImpl(provider.get() as AnalyticsHelper)
            3 -> AnalyticsTracker2(provider.get() as AnalyticsHelper)
            4 -> ScreenEvents(provider.get() as AnalyticsHelper)
            5 -> CredentialHolder(provider.get() as AnalyticsHelper)
            // This is the only case whose provider is bound to something other than
            // AnalyticsHelper. The object is returned as supplied, so sharing or scoping is
            // decided by that provider.
            6 -> provider.get() as IdPasswordAnalyticsAttributesImpl
            7 -> IdentityEvents(provider.get() as AnalyticsHelper)
            8 -> PasswordEvents(provider.get() as AnalyticsHelper)
            9 -> SessionHolder(provider.get() as AnalyticsHelper)
            10 -> UpsellTracker(provider.get() as AnalyticsHelper)
            11 -> PurchaseEvents(provider.get() as AnalyticsHelper)
            else -> AnalyticsReporter(provider.get() as AnalyticsHelper)
        }
    }
}
