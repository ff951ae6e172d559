/*
 * Fills a lazy list with one entry per contact list item, each rendered by
 * BlockedContactItemContent.
 */
package contactlist

import androidx.compose.foundation.lazy.LazyListScope
import app.effects.MutableStateHolder

/**
 * Configures [LazyListScope] to render [ContactListItem.Contact]s and [ContactListItem.ContactSection]s.
 */
class ContactListBuilder(
    private val items: List<ContactListItem>,
    private val actions: MutableStateHolder,
) : Function1<LazyListScope, kotlin.Unit> {
    override fun invoke(scope: LazyListScope) {
        // There are no keys, so items are identified by position; every content type is null
        // through NoKeyProvider.
        scope.items(
            count = items.size,
            key = null,
            contentType = ListItemAccessor(items, NoKeyProvider),
            itemContent = BlockedContactItemContent(items, actions),
        )
    }
}
