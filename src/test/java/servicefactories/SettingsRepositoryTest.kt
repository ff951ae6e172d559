/*
 * Checks the Wi-Fi alert settings repository on a real preferences file, with a PublishSubject as
 * its unregister signal.
 */
package servicefactories

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.observers.TestSubscriber
import rx.subjects.PublishSubject
import settings2.NetworkSecurityNotificationsSettings

/**
 * The Wi-Fi alert preferences: unsafe-network alerts start on and safe-network alerts off; saved
 * choices reach observers and outlive the repository; the unregister signal brings the defaults
 * back.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("wifi_alerts", 0)

    @Test
    fun alertTypesAreSavedObservedAndClearedOnUnregister() {
        val unregister = PublishSubject.create<Void>()
        val repository = SettingsRepository(preferences, unregister).apply { execute() }
        val observer = TestSubscriber<NetworkSecurityNotificationsSettings>()
        repository.observeSettings().subscribe(observer)

        repository.saveSettings(NetworkSecurityNotificationsSettings(false, true))

        // The subscriber first gets the current value, here the defaults (true, false), then the
        // saved one, so observeSettings emits as soon as it is subscribed.
        observer.assertValues(
            NetworkSecurityNotificationsSettings(true, false),
            NetworkSecurityNotificationsSettings(false, true)
        )
        // A second repository over the same preferences reads the saved choice, so the choice
        // lives in the preferences, not in the instance.
        assertEquals(NetworkSecurityNotificationsSettings(false, true), SettingsRepository(preferences, unregister).get())

        // The subject carries Void, so null is the only value it can send.
        unregister.onNext(null)
        assertEquals(NetworkSecurityNotificationsSettings(true, false), repository.get())
    }
}
