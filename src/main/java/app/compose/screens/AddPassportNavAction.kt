/*
 * Navigates to the add-passport screen for one document, or raises the no-network flag when
 * offline.
 */
package app.compose.screens

import androidx.navigation.NavController
import app.passport.PassportDetailsViewModel

class AddPassportNavAction(
    private val model: PassportDetailsViewModel,
    private val controller: NavController,
    private val documentId: String
) : () -> Unit {
    override fun invoke() {
        if (model.networkConnectivityObserver.isConnected) {
            // The placeholder is replaced with the id, so id "abc" gives add_passport_screen/abc.
            controller.navigate("add_passport_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId))
        } else {
            model.setShowNoNetwork(true)
        }
    }
}
