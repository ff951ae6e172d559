/*
 * Renders one row of a lazy list by index, drawing the item as a BlockItemRow with the shared
 * click handler.
 */
package app.blocklist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import blocklist.BlockListItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

internal class LazyItemContentLambda(private val items: List<*>, private val onItemClick: Function1<BlockListItem, Unit>, private val changed: Int) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        // Slot 0xe tracks the scope: 4 means changed and 2 means unchanged, checked only when the
        // caller left that slot unset.
        var dirty = if (changedFlags and 0xe == 0) {
            (if (composer.changed(scope)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        if (changedFlags and 0x70 == 0) {
            // Slot 0x70 does the same for the index, with 32 for changed and 16 for unchanged.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 146 is 2+16+128: scope and index unchanged and the caller's third slot unchanged; only
        // then, with skipping allowed, is the row skipped.
        if (dirty and 0x2db == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index] as BlockListItem
            // The caller's flag slot is shifted into the click-handler slot (changed shl 3 and
            // 0x380), and the index string is the row's first argument.
            BlockItemRow(index.toString(), item, onItemClick, null, composer, changed shl 3 and 0x380 or 0x40, 8)
        }
    }
}
