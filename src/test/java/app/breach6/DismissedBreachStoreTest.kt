package app.breach6

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Removing a breach report: the ids of dismissed reports are kept in preferences, so a new store
 * (the next start) still hides them, and observers hear the stored set first, then each change.
 */
@RunWith(RobolectricTestRunner::class)
class DismissedBreachStoreTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("breaches", Context.MODE_PRIVATE)

    @Test
    fun dismissedReportsStayDismissedAndObserversSeeEachChange() {
        DismissedBreachStore(preferences).saveBreachId("b-1")
        val store = DismissedBreachStore(preferences)
        val seen = mutableListOf<Set<String>>()
        store.observeIds().subscribe { seen += it }

        store.saveBreachId("b-2")

        assertEquals(listOf(setOf("b-1"), setOf("b-1", "b-2")), seen)
    }
}
