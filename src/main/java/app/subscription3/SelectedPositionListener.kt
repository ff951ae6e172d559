/*
 * Stores a given position as the adapter's selection and rebinds every row.
 */
package app.subscription3

class SelectedPositionListener(val adapter: SubscriptionOptionAdapter) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        adapter.selectedPosition = position
        // Rebinding all rows lets the old checked row clear and the new one show the check.
        adapter.notifyDataSetChanged()
    }
}
