/*
 * Callable that sets the fragment's renewal text from the per-month auto-renew string resource,
 * with the given cost as its format argument.
 */
package app.fenrorel

import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

internal class RenewalTextUpdater(
    private val fragment: DalmeRoCardFragment,
) : (String) -> Unit {
    override fun invoke(cost: String) {
        fragment.binding.renewalText.text = fragment.getString(R.string.aa_per_month_auto_renews, cost)
    }
}
