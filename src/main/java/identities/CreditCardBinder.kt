/*
 * Binds the credit-card row of the dashboard from a triple. The first element is ignored, the
 * second is read as the count of monitored cards and the third as the count of threats. The status
 * icon, tint and text all come from helpers on the owner fragment.
 */
package identities

import android.graphics.PorterDuff
import app.prefs.putBooleanPreference
import com.att.mobilesecurity.R

class CreditCardBinder(
    val owner: IdentitiesFragment,
    val binding: app.dashboard.binding.DashboardItemBinding,
    val showFinancialIcon: Boolean,
): (Triple<*, Int, Int>) -> Unit {

    override fun invoke(p: Triple<*, Int, Int>) {
        val surveyCounts = p
        val viewModel = owner.viewModel
        // Once any card is monitored, the survey flag is stored as true; nothing here sets it back
        // to false.
        if (surveyCounts.second > 0) {
            putBooleanPreference(viewModel.settings.preferences, "is_financial_data_survey_checked", true)
        }
        binding.itemStatusIcon.setImageResource(
            owner.chooseStatusIcon(
                surveyCounts,
                showFinancialIcon,
                false
            )
        )
        with(binding.itemIcon) {
            setImageResource(R.drawable.ic_credit_card)
            setColorFilter(
                owner.getStatusColor(surveyCounts, false), PorterDuff.Mode.SRC_IN
            )
            setBackgroundResource(
                if (surveyCounts.third != 0) R.drawable.icon_shape_red else R.drawable.icon_shape_grey
            )
            // Threats take priority over monitoring. (_, 3, 2) shows the threats plural for 2, (_,
            // 3, 0) shows the cards plural for 3, and (_, 0, 0) shows the no-monitoring text.
            binding.valueText.text = when {
                surveyCounts.third > 0 -> owner.resourceManager.getQuantityString(R.plurals.x_threats,
                    surveyCounts.third
                )
                surveyCounts.second > 0 -> owner.resourceManager.getQuantityString(R.plurals.monitoring_cards,
                    surveyCounts.second
                )
                else -> owner.resourceManager.getString(R.string.no_monitoring)
            }
        }
    }
}
