/*
 * Builds a package URI from the threat's app context and emits it to the view model as a
 * navigation route.
 */
package threat.ui2

import android.net.Uri
import app.navigation2.ActionRoute
import app.devicescan2.ThreatDetailsViewModel

class OpenAppSettingsAction(val viewModel: ThreatDetailsViewModel, val uiState: ThreatDetailsScreenUiState) :
    Function0<Unit> {
    override fun invoke() {
        // Requires ixveTecInfo and getAppInfo() non-null, else NullPointerException is
        // thrown.
        val packageName: String = uiState.ixveTecInfo?.getAppInfo()!!.context.packageName
        // The package name is prefixed with the package scheme, e.g. com.example.app becomes
        // package:com.example.app.
        viewModel.emitEvent(ActionRoute(Uri.parse("package:" + packageName)))
    }
}
