/*
 * Holds an optional action with its menu callbacks and screen bounds; the companion keeps an
 * Android Menu in step with whether an action exists for an item.
 */
package app.menu

import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

internal class MenuItemAction(
    private val action: (() -> Unit)? = null,
    var bounds: Rect = Rect.Zero,
    var onExpand: (() -> Unit)? = null,
    var onCollapse: (() -> Unit)? = null,
    var onSelect: (() -> Unit)? = null,
    var onDismiss: (() -> Unit)? = null
) {

    /**
     * Does nothing when no action was supplied.
     */
    fun invokeAction() {
        action?.let { it() }
    }

    companion object {
        fun addMenuItem(
            menu: Menu,
            item: CardItemClickHandler
        ) {
            // Adds the item in no group, using the item's own order and title, shown in the bar
            // only when there is room.
            menu.add(
                Menu.NONE,
                item.id,
                item.order,
                item.titleResource
            ).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM
            )
        }

        /**
         * Adds the item when an action exists but the menu lacks it, and removes it when the
         * action is null but the item is present; otherwise the menu is left as is, so repeated
         * calls never add duplicates.
         */
        fun syncMenuItem(
            menu: Menu,
            item: CardItemClickHandler,
            action: (() -> Unit)?
        ) {
            val menuItem = menu.findItem(item.id)
            if(action != null && menuItem == null) {
                addMenuItem(
                    menu,
                    item
                )
            } else if (action == null && menuItem != null) {
                menu.removeItem(item.id)
            }
        }
    }
}
