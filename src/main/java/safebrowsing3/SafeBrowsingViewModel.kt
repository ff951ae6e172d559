package safebrowsing3

import app.device2.UuidGenerator
import app.di.factory.SafeBrowsingUrlChecker
import app.navigation2.Navigator
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher
import system.Clock

class SafeBrowsingViewModel(
    val safeBrowsingSytaraEventPublisher: SafeBrowsingEventPublisher,
    val systemWrapper: Clock,
    val safeBrowsingNotificationHandler: SafeBrowsingUrlChecker,
    val uuidUtils: UuidGenerator,
    val appNavigator: Navigator
) {
    /**
     * Seeded with an empty state (no url, not finishing, proceeding not allowed) before any url is
     * checked.
     */
    val modelSubject: i11.a_2<VpnSafeBrowsingModel> =
        i11.a_2.f0(VpnSafeBrowsingModel(null, false, false), true)
    var currentUrl: String? = null
}
