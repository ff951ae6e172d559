/*
 * Dispatches address-details events to NavController calls, chosen by event type. A back event
 * reaches the controller (through B) only while the visibility state reads false. An edit event
 * fills the add_address_screen route template with its document id and passes it to A. A
 * delete-result event stores its message under SNACKBAR_MESSAGE via u() and e, then calls C. Any
 * other event is only logged.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavController
import addressdetails.AddressDetailsEvent
import app.strings.StringUtils2

class AppNavigatorEventHandler3(
    private val navController: NavController,
    private val isVisible: State<Boolean>
) : (AddressDetailsEvent) -> Unit {
    override fun invoke(event: AddressDetailsEvent) {
        if (event is AddressDetailsEvent.NavigateBack) {
            if (!isVisible.value) {
                navController.B()
            }
        } else {
            if(event is AddressDetailsEvent.NavigateToEdit) {
                // An empty document id skips navigation entirely, so the template is never filled
                // with a blank segment.
                if (event.documentId.isNotEmpty()) {
                    navController.A(
                        StringUtils2.replacePlaceholder(
                            "add_address_screen/{DOCUMENT_ID}",
                            "{DOCUMENT_ID}",
                            event.documentId
                        )
                    )
                }
            } else {
                if(event is AddressDetailsEvent.NavigateBackOnDeleteOnResult){
                    navController.u()?.savedStateHandle?.e(event.message, "SNACKBAR_MESSAGE")
                    navController.C()
                }else{
                    logger.info("AppNavigatorHost $event not handled")
                }
            }
        }
    }
}
