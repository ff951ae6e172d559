/*
 * Binds the personal-profile row of the dashboard from a triple of monitored and threat counts. It
 * does this the same way as the identity-documents row, but with a person icon. The first caller
 * flag only affects the status icon; the second affects both the status icon and the tint.
 */
package identities

import android.graphics.PorterDuff
import app.prefs.putBooleanPreference
import com.att.mobilesecurity.R

class PersonalDataBinderAlt(
    val owner: IdentitiesFragment,
    val binding: app.dashboard.binding.DashboardItemBinding,
    val showPersonalLabel: Boolean,
    val showPersonalIcon: Boolean,
): (Triple<*, Int, Int>) -> Unit {

    override fun invoke(p: Triple<*, Int, Int>) {
        val surveyCounts = p
        val viewModel = owner.viewModel
        if (surveyCounts.second > 0) {
            // Same personal survey key as the identity-documents row, so either row can set it.
            putBooleanPreference(viewModel.settings.preferences, "is_personal_data_survey_checked", true)
        }
        binding.itemStatusIcon.setImageResource(
            owner.chooseStatusIcon(
                surveyCounts,
                showPersonalLabel,
                showPersonalIcon
            )
        )
        binding.itemIcon.setImageResource(R.drawable.ic_person)
        // Tint depends on the counts and on the second flag alone.
        binding.itemIcon.setColorFilter(
            owner.getStatusColor(surveyCounts, showPersonalIcon), PorterDuff.Mode.SRC_IN
        )
        with(binding.itemIcon) {
            setBackgroundResource(
                if (surveyCounts.third != 0) R.drawable.icon_shape_red else R.drawable.icon_shape_grey
            )
            // Summary receives the threat count first and the monitored count second.
            binding.valueText.setText(owner.formatMonitoringSummary(surveyCounts.third, surveyCounts.second))
        }
    }
}
