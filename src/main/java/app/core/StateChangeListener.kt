/*
 * Forwards settings-change notifications into observable holders. For each notification, the
 * listener checks which key changed and copies the fresh stored value into the matching flow or
 * field of its owner.
 */
package app.core

import app.breach5.BreachList
import app.breach5.LimitedItems
import app.identity.VaultRepository
import com.telteno.ipc.callback.RemoteCallback
import com.telteno.data.settings.SettingsStore

// Type 0 serves an ActivationStore owner, any other type a VaultRepository owner.
internal class StateChangeListener(val owner: SettingsStore<*>, val type:Int) : RemoteCallback<Any?> {
    /**
     * data is the key that changed; keys other than the ones tested below are ignored.
     */
    override fun deliver(data: Any?) {
        when(type) {
            0-> {
                // The cast depends only on type, so an owner that does not match its type throws
                // ClassCastException.
                val store = (owner as ActivationStore)

                if (data == ActivationStore.ActivationKey.IS_ACTIVATED) {
                    store.mutableActivated.value = store.getBoolean(ActivationStore.ActivationKey.IS_ACTIVATED)!!
                }
            }

            else -> {
            val repo = (owner as VaultRepository)
            if(data == VaultRepository.DataType.ITEMS) {
                // ITEMS are deserialized as LimitedItems, and BREACHES below as BreachList.
                repo.items.value = repo.getObject(VaultRepository.DataType.ITEMS, LimitedItems::class.java)
            }
            else if(data == VaultRepository.DataType.BREACHES) {
                repo.breaches.value = repo.getObject(VaultRepository.DataType.BREACHES, BreachList::class.java)
            }
            }
        }
    }
}
