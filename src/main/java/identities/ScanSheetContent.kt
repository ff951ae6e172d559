/*
 * Composable that connects a view-based action button to a modal bottom sheet for adding breach
 * news. A remembered flag records whether the sheet is shown. The click action and the sheet
 * content both receive that flag. The sheet's view model comes from a newly looked-up subcomponent
 * whenever the sheet is visible.
 */
package identities

import android.view.View
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import app.addservice.AddServiceComponent
import app.addservice.BreachNewsViewModel
import app.dashboard.binding.ToolbarScreenBinding
import app.di.AppComponent2
import app.viewmodel.SingleViewModelFactory
import common.ComponentLookup
import app.ui2.AppTheme
import insight.MarketingCardDisclaimers

class ScanSheetContent(
    val viewModelHolder: ToolbarScreenBinding,
): @Composable () -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // Skipping the partial state makes the sheet open straight to full height.
        val bottomSheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val showHome = remember { mutableStateOf(value = false) }
        // Keyed on the flag's state object, so the same action is reused across recompositions.
        val onClick: (View) -> Unit = remember(showHome) { ShowSheetAction(showHome) }
        // Runs on every recomposition, reassigning the same remembered listener each time.
        viewModelHolder.actionButton.setOnClickListener(onClick)
        if (showHome.value) {
            // This builder chain runs again on each recomposition while the flag is true.
            val home = ComponentLookup.getSubcomponentBuilder(AppComponent2::class.java, AddServiceComponent.Builder::class.java)
                .withEventHandler(MarketingCardDisclaimers(0))
                .get()
            // viewModel only uses the factory when the current store owner has no instance of this
            // type yet; otherwise it returns the existing one.
            val breachNewsViewModel: BreachNewsViewModel = viewModel(factory = SingleViewModelFactory(home.screen))
            AppTheme.ThemedContent(
                ModalSheetContent(showHome, bottomSheetState, breachNewsViewModel)
            )
        }
    }
}
