/*
 * Exposes safe browsing as a usage-trackable feature under the key "safe_browsing". isEnabled
 * inverts the setup-needed flag that briroRoNeededProvider reports. isPending requires both the
 * feature group to be available and the stored setting to be enabled. The feature emits no events,
 * and reset does nothing.
 */
package safebrowsing2

import features.FeatureGroup
import app.safebrowsing5.HolderProvider
import app.usage.UsageEvent
import app.usage.UsageTrackable
import app.vpn.CombinedSource
import observable.blocking.a_2
import rx.Observable
import rx.internal.operators.EmptyObservableHolder
import java.util.NoSuchElementException

class SafeBrowsingFeatureImpl(private val safeBrowsingFeatureGroup: FeatureGroup, val safeBrowsingSettingStore: HolderProvider ,val briroRoNeededProvider:CombinedSource) : UsageTrackable {

    override fun isEnabled():Boolean {
        // Defaults to enabled. It stays true when single() finds no value and throws
        // NoSuchElementException.
        var z=true
        try{
            // A true setup-needed result gives false. If a_2.a returns something other than a
            // Boolean, the cast throws, and that exception is not caught here.
            z= !(a_2.a(briroRoNeededProvider.observeSetupNeeded().y().single()) as Boolean)
        } catch (e:NoSuchElementException){
            // no value available: stays enabled
        }
        return z
    }
    override fun getEvents(): Observable<UsageEvent> {
        return EmptyObservableHolder.instance()
    }

    override fun getKey(): String {
        return "safe_browsing"
    }

    override fun isPending(): Boolean {
        // Short-circuits, so the stored setting is read only when the feature group reports
        // available.
        return safeBrowsingFeatureGroup.isAvailable() && safeBrowsingSettingStore.get().enabled
    }

    override fun reset() {
        // do nothing
    }
}
