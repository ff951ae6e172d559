/*
 * View model holding a SafeBrowsingController and an AnalyticsTracker, passing null to its
 * BaseViewModel superclass.
 */
package app.alert.armor

import app.provider.SafeBrowsingController
import app.viewmodel.BaseViewModel
import app.analytics8.AnalyticsTracker

class MelvaRioViewModel(
    val msgDataProvider: SafeBrowsingController,
    val melvaRioAnalyticEvent: AnalyticsTracker
) : BaseViewModel(null)
