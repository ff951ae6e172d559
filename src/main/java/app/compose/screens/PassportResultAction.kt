/*
 * Starts saving a passport. With no connection it calls setLoading(true) and launches nothing.
 * With a connection it sets the saving flag and runs SavePassport on the view model's dispatcher.
 * The event name passed to SavePassport depends on whether documentId is a valid value.
 */
package app.compose.screens

import alerts.isValidValue
import androidx.lifecycle.viewModelScope
import passport.AddPassportViewModel
import passport.SavePassport
import kotlinx.coroutines.launch

internal class PassportResultAction(private val viewModel: AddPassportViewModel) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        if (!vm.networkConnectivityObserver.isConnected()) {
            vm.setLoading(true)
        } else {
            vm.setSaving(true)
            val event = if (vm.documentId.isValidValue()) "id_document_result_details" else "id_document_result"
            vm.viewModelScope.launch(
                vm.dispatcher,
                block = SavePassport(vm, event),
            )
        }
    }
}
