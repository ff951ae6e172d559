package app.modules

import app.analytics5.CarouselAnalytics
import app.dashboard3.AnnouncementState
import app.events3.PlanChargesProvider
import app.navigation2.Navigator
import compose.whatsnew.WhatsNewViewModel
import features.FeatureGroup
import rx.Scheduler

/**
 * Provides the What's New screen's view model: plan charges read on [io] and delivered on [main].
 */
class WhatsNewModule {
    fun provideViewModel(
        navigator: Navigator,
        planCharges: PlanChargesProvider,
        announcements: AnnouncementState,
        analytics: CarouselAnalytics,
        io: Scheduler,
        main: Scheduler,
        features: FeatureGroup,
    ): WhatsNewViewModel = WhatsNewViewModel(navigator, planCharges, announcements, analytics, io, main, features)
}
