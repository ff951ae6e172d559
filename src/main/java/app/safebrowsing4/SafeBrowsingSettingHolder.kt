package app.safebrowsing4

import app.safebrowsing5.Enableable
import app.safebrowsing5.HolderProvider
import app.safebrowsing5.Listener
import app.safebrowsing5.Sink
import com.peltara.shaded.slf4j.Logger
import safebrowsing.factory.ResultSource
import rx.subjects.BehaviorSubject
import rx.Observable
import com.peltara.shaded.slf4j.LoggerFactory

class SafeBrowsingSettingHolder(
    private val safeBrowsingSettingsListenerManager: Listener<Sink<Enableable>>,
    private val safeBrowsingSettingStore: HolderProvider
) : ResultSource, Sink<Enableable> {
    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(SafeBrowsingSettingHolder::class.java.name)
    }
    private val subject: BehaviorSubject<Enableable> = BehaviorSubject.create()
    override fun getResults(): Observable<Enableable> {
        // Registers for setting changes and seeds the stored setting only while i0() is false;
        // later calls reuse the subject.
        if (!subject.i0()) {
            safeBrowsingSettingsListenerManager.onEvent(this)
            subject.onNext(safeBrowsingSettingStore.get())
        }
        return subject
    }

    /**
     * Each accepted setting is pushed to subscribers of getResults.
     */
    override fun accept(safeBrowsingSetting: Enableable) {
        subject.onNext(safeBrowsingSetting)
    }
}
