/*
 * Handles a picked file URI. It marks the UI as loading, then passes a SendFileUriAction holding
 * the master key, URI and password from the current UI state, along with the view model's scope
 * and dispatcher.
 */
package app.navigation

import android.net.Uri
import androidx.compose.runtime.State
import app.support.AppUtils
import com.braze.support.StringUtils
import quaretor.QuareTorDataUiState
import quaretor.QuareTorDataViewModel
import quaretor.SendFileUriAction
import kotlinx.coroutines.flow.update

class UriSelectionHandler(
    private val viewModel: QuareTorDataViewModel,
    private val state: State<QuareTorDataUiState>
) : Function1<Uri, Unit> {
    override fun invoke(fileUri: Uri) {
        val uiState = state.value
        val masterKey = uiState.masterKey
        val filePassword = StringUtils.emptyToNull(uiState.filePassword)
        // masterKey and filePassword were read from the state before this update, so the copy that
        // sets isLoading does not change them.
        viewModel.uiState.update { it.copy(isLoading = true) }
        rt0.c_2.h(
            AppUtils.getViewModelScope(viewModel),
            viewModel.dispatcher,
            null,
            SendFileUriAction(viewModel, masterKey, fileUri, filePassword, null),
            2
        )
    }
}
