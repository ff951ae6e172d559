/*
 * Holds the safe-browsing collaborators plus mutable model state. modelSubject is a
 * BehaviorSubject seeded with a model whose url is null and whose flags are false, so every
 * subscriber receives that model at once until a newer one is emitted.
 */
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
    val modelSubject: rx.subjects.BehaviorSubject<VpnSafeBrowsingModel> =
        rx.subjects.BehaviorSubject.create(VpnSafeBrowsingModel(null, false, false))
    var currentUrl: String? = null
}
