/*
 * One ObservableFeatureGroup, fed by a BehaviorSubject, is shared by a help-items provider, a flag
 * gate and a subscriber. The test pushes states into the subject and checks that each reader sees
 * the current value.
 */
package features

import app.items.HelpItemsProvider
import app.items.ItemBase
import feature.ObservableFeatureGroup
import feature.gate.FlagGateAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.subjects.BehaviorSubject

@RunWith(RobolectricTestRunner::class)
class FeatureGroupTest {
    @Test
    fun groupStateFlowsToItsCallersOnEveryRead() {
        // A BehaviorSubject hands its latest value, false here, to each new subscriber.
        val simState = BehaviorSubject.create(false)
        val attSimGroup = ObservableFeatureGroup(simState)
        val items = HelpItemsProvider(attSimGroup)
        val gate = FlagGateAdapter(attSimGroup)
        val seen = mutableListOf<Boolean>()
        attSimGroup.observeEnabled().subscribe { seen.add(it) }

        assertFalse(gate.isEnabled)
        assertFalse(items.getItems().contains(ItemBase.CallerIdItem.ITEM))

        // Two pushes of true, yet the expected list records true once, so repeats are not passed
        // on.
        simState.onNext(true)
        simState.onNext(true)
        assertTrue(gate.isEnabled)
        assertTrue(items.getItems().contains(ItemBase.CallerIdItem.ITEM))

        simState.onNext(false)
        assertFalse(gate.isEnabled)
        assertEquals(listOf(false, true, false), seen)
    }
}
