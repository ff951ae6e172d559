/*
 * Keeps an items list and a breach list in a BaseStore keyed by DataType, and mirrors each one
 * into an observable flow. Both flows are seeded from readData during construction and reloaded
 * from storage on every onRefresh, so collectors see the stored values after each refresh. A
 * StateChangeListener is registered on the store once the flows exist.
 */
package app.identity

import android.content.Context
import app.breach5.BreachList
import app.breach5.LimitedItems
import app.core.StateChangeListener
import com.telteno.ipc.callback.BaseStore
import com.telteno.ipc.callback.Identifiable
import vt0.m1_2
import vt0.n1_2

class VaultRepository(context: Context) : BaseStore<VaultRepository.DataType>(
    context,
    "aa12146a-7495-42de-b0f0-1950a57f4270",
    HashMap<DataType, Any?>()
) {

    companion object {}

    enum class DataType(override val id: Int) : Identifiable {
        ITEMS(0), BREACHES(1);
    }

    private val _items: m1_2<LimitedItems?>
    val itemsFlow: m1_2<LimitedItems?>

    private val _breaches: m1_2<BreachList?>
    val breachesFlow: m1_2<BreachList?>

    init {
        // Each backing flow starts from the value currently stored, and the public property
        // exposes that same flow object.
        _items = n1_2.a(readData(DataType.ITEMS, LimitedItems::class.java))
        itemsFlow = _items

        _breaches = n1_2.a(readData(DataType.BREACHES, BreachList::class.java))
        breachesFlow = _breaches

        this.addListener(StateChangeListener(this, 1))
    }

    override fun onRefresh() {
        super.onRefresh()
        // Re-reads both entries after the base refresh, so each flow's value matches what the
        // store now holds.
        _items.value = readData(DataType.ITEMS, LimitedItems::class.java)
        _breaches.value = readData(DataType.BREACHES, BreachList::class.java)
    }
}
