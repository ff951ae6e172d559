/*
 * Binds the bank-account row of the dashboard from a triple whose second element counts monitored
 * accounts and whose third counts threats. The first element is never read. Status icon and tint
 * come from the owner fragment, with the second icon flag fixed to false.
 */
package identities

import android.graphics.PorterDuff
import app.prefs.putBooleanPreference
import com.att.mobilesecurity.R

class FinancialDataBinder(
    val owner: IdentitiesFragment,
    val binding: app.dashboard.binding.DashboardItemBinding,
    val showFinancialIcon: Boolean,
): (Triple<*, Int, Int>) -> Unit {

    override fun invoke(p: Triple<*, Int, Int>) {
        val surveyCounts = p
        val viewModel = owner.viewModel
        // This shares the financial survey key with the credit-card row, so monitoring in either
        // row marks the survey as checked.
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
            setImageResource(R.drawable.ic_bank_account)
            setColorFilter(
                owner.getStatusColor(surveyCounts, false), PorterDuff.Mode.SRC_IN
            )
            setBackgroundResource(
                if (surveyCounts.third != 0) R.drawable.icon_shape_red else R.drawable.icon_shape_grey
            )
            // For example, (_, 2, 0) gives the accounts plural for 2, while any positive third
            // value replaces it with the threats plural.
            binding.valueText.text = when {
                surveyCounts.third > 0 -> owner.resourceManager.getQuantityString(R.plurals.x_threats,
                    surveyCounts.third
                )
                surveyCounts.second > 0 -> owner.resourceManager.getQuantityString(R.plurals.monitoring_accounts,
                    surveyCounts.second
                )
                else -> owner.resourceManager.getString(R.string.no_monitoring)
            }
        }
    }
}
