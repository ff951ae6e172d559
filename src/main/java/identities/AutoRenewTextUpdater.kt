/*
 * Writes the same auto-renew sentence into the fragment binding's three auto-renew text views:
 * both plan rows and the card actions. The sentence is built from a string resource with the given
 * months text inserted.
 */
package identities

import androidx.appcompat.widget.AppCompatTextView

import kotlin.Unit
import kotlin.jvm.functions.Function1

import com.att.mobilesecurity.R

class AutoRenewTextUpdater(
    private val fragment: IdentitiesFragment
) : Function1<String, Unit> {

    /**
     * The first two views are cast to AppCompatTextView; if either is another type, the cast
     * throws ClassCastException before the later views are updated.
     */
    override fun invoke(autoRenewMonthsText: String) {
        (fragment.binding.firstRow.autoRenewsText as AppCompatTextView).text =
            fragment.getString(R.string.compare_plans_screen_auto_renews_text, autoRenewMonthsText)
        (fragment.binding.secondRow.autoRenewsText as AppCompatTextView).text =
            fragment.getString(R.string.compare_plans_screen_auto_renews_text, autoRenewMonthsText)
        fragment.binding.cardActions.autoRenewsText.text =
            fragment.getString(R.string.compare_plans_screen_auto_renews_text, autoRenewMonthsText)
    }
}
