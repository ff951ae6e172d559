/*
 * Gives out a BehaviorSubject holding the current safe browsing setting. The first getResults call
 * registers this holder for setting changes and seeds the value read from
 * safeBrowsingSettingStore, and accept then replaces it on each change. A new subscriber gets the
 * newest setting at once.
 */
package app.safebrowsing4

import app.safebrowsing5.Enableable
import app.safebrowsing5.HolderProvider
import app.safebrowsing5.Listener
import app.safebrowsing5.SafeBrowsingSetting
import app.safebrowsing5.Sink
import com.peltara.shaded.slf4j.Logger
import safebrowsing.factory.ResultSource
import rx.subjects.BehaviorSubject
import rx.Observable
import com.peltara.shaded.slf4j.LoggerFactory

class SafeBrowsingSettingHolder(
    private val safeBrowsingSettingsListenerManager: Listener<Sink<SafeBrowsingSetting>>,
    private val safeBrowsingSettingStore: HolderProvider
) : ResultSource, Sink<SafeBrowsingSetting> {
    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(SafeBrowsingSettingHolder::class.java.name)
    }
    private val subject: BehaviorSubject<Enableable> = BehaviorSubject.create()
    override fun getResults(): Observable<Enableable> {
        // Registers for setting changes and seeds the stored setting only while hasValue() is false;
        // later calls reuse the subject.
        if (!subject.hasValue()) {
            safeBrowsingSettingsListenerManager.onEvent(this)
            // The seed runs after registration, so a subscriber always starts from the stored
            // setting.
            subject.onNext(safeBrowsingSettingStore.get())
        }
        return subject
    }

    /**
     * Each change becomes the value replayed to later subscribers and goes to current ones.
     */
    override fun accept(safeBrowsingSetting: SafeBrowsingSetting) {
        subject.onNext(safeBrowsingSetting)
    }
}
