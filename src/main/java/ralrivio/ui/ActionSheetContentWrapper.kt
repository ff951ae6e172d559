/*
 * Holds a category map, the dashboard presenter and a dismiss callback so that Content can render
 * CategoryList with them; nothing is computed here.
 */
package ralrivio.ui

import androidx.compose.runtime.Composable
import app.calls.dashboard.CallCategory2
import app.calls.dashboard.ElroRioDashboardPresenter
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId

class ActionSheetContentWrapper(
    private val categoryMap: Map<HiyaCallCategoryId, CallCategory2>,
    private val state: ElroRioDashboardPresenter,
    private val onDismiss: () -> Unit
) {
    @Composable
    fun Content() {
        CategoryList(
            categories = categoryMap,
            state = state,
            onDismiss = onDismiss
        )
    }
}
