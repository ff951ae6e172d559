/*
 * Renders a CallRecentActivityState as lazy list rows: an instance can be passed wherever a
 * LazyListScope builder lambda is expected, and each call emits one row per entry of state.items.
 * Each row is keyed and typed by its entry's own key and contentType, then drawn by a composable
 * chosen from the entry's concrete type.
 */
package app.calls.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

class CallRecentActivityLazyListContent(
    private val state: CallRecentActivityState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Read once so the size, key and contentType lambdas all index the same list.
        val items = state.items
        scope.items(
            items.size,
            key = { index -> items[index].key },
            contentType = { index -> items[index].contentType }
        ) { index ->
            val item = items[index]
            // Each of the three item types gets a full-width row with a test tag built from its id
            // or text; an entry of any other type emits nothing.
            when (item) {
                is CallRecentActivityState.CallRecentActivityItem.ActivityItem -> CallRecentActivityItem(
                    item.state,
                    "CallRecentActivityScreenActivityItem${item.state.id}",
                    Modifier.fillMaxWidth(),
                )
                is CallRecentActivityState.CallRecentActivityItem.DateItem -> TimeFilterMenu(
                    item,
                    Modifier.fillMaxWidth().testTag(
                        "CallRecentActivityScreenDateItem${item.text}"
                    ),
                )
                is CallRecentActivityState.CallRecentActivityItem.DividerItem -> FilterButton(
                    Modifier.fillMaxWidth().testTag(
                        "CallRecentActivityScreenDividerItem${item.dateText}"
                    ),
                )
            }
        }
    }
}
