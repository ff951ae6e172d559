/*
 * Top-bar actions for the monitored-services screen. The add button is always shown, and the edit
 * button is shown only when the services map has at least one entry. Both click actions show
 * loading while offline.
 */
package app.monitor.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.addservice.BreachNewsViewModel
import app.breach4.BreachPackageItem

class MivaLorTopAppBar(
    private val showDialog: MutableState<Boolean>,
    private val servicesState: State<Map<String, List<BreachPackageItem>>>,
    private val viewModel: BreachNewsViewModel
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        // The test tags are the strings UI tests look up, so renaming them breaks those lookups.
        IconButton(
            onClick = AddServiceAction(viewModel, showDialog),
            modifier = Modifier.testTag("My_Monitored_ServicesAdd_Service"),
            content = ServiceButtonComposables.addIconLambda
        )
        // The edit action is only offered once there are services to edit
        if (servicesState.value.isNotEmpty()) {
            // A new EditServiceAction is created on each recomposition; it holds only the view
            // model.
            IconButton(
                onClick = EditServiceAction(viewModel),
                modifier = Modifier.testTag("My_Monitored_ServicesEdit_Service"),
                content = ServiceButtonComposables.editIconLambda
            )
        }
    }
}
