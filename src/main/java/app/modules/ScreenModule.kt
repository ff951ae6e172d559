package app.modules

import app.alert.armor.MelvaRioViewModel
import app.analytics8.AnalyticsTracker
import app.provider.SafeBrowsingController

/**
 * The spam text threat details screen's module (FeatureComponentBuilder.attachScreen): its view
 * model over the spam message store and the analytics tracker.
 */
class ScreenModule {
    fun provideViewModel(msgDataProvider: SafeBrowsingController, analyticsTracker: AnalyticsTracker) =
        MelvaRioViewModel(msgDataProvider, analyticsTracker)
}
