/*
 * Callable that replaces the fragment adapter's items with the given alerts and redraws the whole
 * list.
 */
package app.fenrorel

import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

internal class AlertListUpdater(
    private val fragment: DalmeRoCardFragment,
) : (List<DalmeRoItemModel>) -> Unit {
    override fun invoke(alertList: List<DalmeRoItemModel>) {
        fragment.dalmeRoListAdapter.apply {
            // Only the first five alerts are shown; a shorter or empty list is taken whole.
            alertList.take(5)
                .let {
                    items.clear()
                    items.addAll(it)
                    notifyDataSetChanged()
                }
        }
    }
}
