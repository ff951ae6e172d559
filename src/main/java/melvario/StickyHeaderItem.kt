package melvario

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.Unit

class StickyHeaderItem(
    val header: SpamTextListEntry
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Same skip check as the list content: bits masked by 81 equal to 16, plus composer.h().
        if ((changed and 81) == 16 && composer.h()) {
            composer.B()
        } else {
            // The cast throws ClassCastException unless the entry is a MelvaRioHeaderItem.
            MelvaRioCard(
                header as MelvaRioListItem.MelvaRioHeaderItem,
                Modifier.fillMaxWidth(1.0f),
                composer,
                48,
                0
            )
        }
    }
}
