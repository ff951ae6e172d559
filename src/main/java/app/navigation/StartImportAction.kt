/*
 * Starts a data import when the network is available. It marks the UI as in progress, then takes
 * the password, master key and file provider from that updated state. It branches on the unlock
 * flag to call either importFile or lorriRix with a completion handler, and records a start-import
 * event. Without network, it only raises the no-network alert flag.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.lorririx.LorriRixViewModel
import app.lorririx.ImportDataScreenUiState
import app.account.UserAction2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class StartImportAction(private val viewModel: LorriRixViewModel,
                        private val navController: NavController,
                        private val state: State<ImportDataScreenUiState>):()->Unit {

    override fun invoke() {
        if(viewModel.networkConnectivityObserver.isNetworkAvailable()) {
            val importHandler = ImportCompleteNavigationHandler(state, navController, viewModel)
            // The in-progress flag is written before the state is read back, so the values taken
            // below come from the updated snapshot.
            viewModel.mutableUiState.value =
                viewModel.uiState.value.copy(inProgress = true)
            val currentUiState = viewModel.uiState.value
            val filePassword = currentUiState.filePassword
            val masterKey = currentUiState.masterKey
            // A null provider type is passed on as an empty string.
            val fileProvider = currentUiState.fileProviderType ?: ""
            // A Ref.BooleanRef gives the coroutine lambda a mutable holder it can write the
            // applySideEffect result into.
            val isUnlocked = Ref.BooleanRef()
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                isUnlocked.element = viewModel.applySideEffect()
             }
            if (isUnlocked.element) {
                viewModel.importFile(filePassword, fileProvider,
                    importHandler )
            } else {
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    // Failure wraps the same completion handler used by importFile, so both paths
                    // report through ImportCompleteNavigationHandler.
                    val failure = Failure(importHandler)
                    viewModel.lorriRix(masterKey, failure, filePassword, fileProvider)
                }
            }
            // The start event is tracked in both branches, after the import call or launch.
            viewModel.trackImportEvent("Import", UserAction2.START_DATA_IMPORT.value, null)
        } else {
            viewModel.mutableFlagsState.value = viewModel.mutableFlagsState.value.copy(showNoNetworkAlertDialog = true)
        }
    }
}
