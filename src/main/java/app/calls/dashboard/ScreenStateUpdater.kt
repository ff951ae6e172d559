/*
 * Derives a single spam routing state from the per-category items and stores it, together with the
 * map itself, in the presenter's UI state in one copy.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaStatus

internal class ScreenStateUpdater(private val viewModel: ElroRioDashboardPresenter) : Function1<Map<*, CallCategoryItem?>, Unit> {
    override fun invoke(p1: Map<*, CallCategoryItem?>) {
        // A shared status is shown only when every category has it; mixed statuses are CUSTOM.
        val routingState = if (p1.all { it.value?.category?.status == HiyaStatus.ALLOW }) {
            CallPreferenceState.ALLOW
        } else {
            if (p1.all { it.value?.category?.status == HiyaStatus.BLOCK }) {
                CallPreferenceState.BLOCKED
            } else {
                if (p1.all { it.value?.category?.status == HiyaStatus.VOICEMAIL }) CallPreferenceState.VOICEMAIL else CallPreferenceState.CUSTOM
            }
        }

        val uiState = viewModel.ralriVioUiState
        uiState.value = uiState.value.copy(jaltaTecCategories = p1, spamRoutingStatus = routingState)
    }
}
