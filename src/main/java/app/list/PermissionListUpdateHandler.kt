/*
 * Logs the update, replaces the card adapter's items with at most the first three fetched groups,
 * then tells the adapter to redraw everything.
 */
package app.list

import com.att.mobilesecurity.ui.oblevo.ObleVoCardFragment
import app.privacy.advisor.PermissionGroupGranteesInfo

class PermissionListUpdateHandler(
    private val fragment: ObleVoCardFragment
) : Function1<List<PermissionGroupGranteesInfo>, Unit> {
    override fun invoke(list: List<PermissionGroupGranteesInfo>) {
        ObleVoCardFragment.LOG.info("Permission list has been fetched and view updated")

        // The card only shows the first three permission groups
        val adapter = fragment.permissionListAdapter
        // A list of two groups gives two items, and an empty list clears the card.
        val items = list.take(3)
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
