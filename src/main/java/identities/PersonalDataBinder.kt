/*
 * Binds the identity-documents row of the dashboard from a triple of monitored and threat counts.
 * Both caller flags feed the status icon choice, and the second flag also feeds the tint. The
 * summary text is built by the owner rather than chosen here.
 */
package identities

import android.graphics.PorterDuff
import app.prefs.putBooleanPreference
import com.att.mobilesecurity.R

class PersonalDataBinder(
    val owner: IdentitiesFragment,
    val binding: app.dashboard.binding.DashboardItemBinding,
    val showPersonalIcon: Boolean,
    val showPersonalIcon2: Boolean,
): (Triple<*, Int, Int>) -> Unit {

    override fun invoke(p: Triple<*, Int, Int>) {
        val surveyCounts = p
        val viewModel = owner.viewModel
        // A positive monitored count stores the personal-data survey flag as true.
        if (surveyCounts.second > 0) {
            putBooleanPreference(viewModel.settings.preferences, "is_personal_data_survey_checked", true)
        }
        binding.itemStatusIcon.setImageResource(owner.chooseStatusIcon(surveyCounts, showPersonalIcon, showPersonalIcon2))
        with(binding.itemIcon) {
            // Any nonzero third value turns the icon background red; zero keeps it grey.
            setBackgroundResource(
                if (surveyCounts.third != 0) R.drawable.icon_shape_red else R.drawable.icon_shape_grey
            )
            setImageResource(R.drawable.ic_id_documents)
            setColorFilter(
                owner.getStatusColor(
                    surveyCounts,
                    showPersonalIcon2
                ), PorterDuff.Mode.SRC_IN
            )
            // Threat count is passed first and monitored count second, the reverse of their order
            // in the triple.
            binding.valueText.setText(owner.formatMonitoringSummary(surveyCounts.third, surveyCounts.second))
        }
    }
}
