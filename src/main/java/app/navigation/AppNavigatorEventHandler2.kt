/*
 * Maps each NavEvent to a NavController route, mostly by filling the {DOCUMENT_ID} segment of a
 * route template with either a real document id or the literal "NO_VALUE". The checks form one
 * if/else chain, so the first matching type decides the route, and any type not listed is only
 * logged. canNavigateBack is a Compose State, so it is read when the event arrives, not when the
 * handler is built.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.navigation.AddPhoneScreen
import personalinfo.NavEvent

class AppNavigatorEventHandler2(
    private val navController: NavController,
    private val canNavigateBack: State<Boolean>
) : Function1<NavEvent, Unit> {

    override fun invoke(navEvent: NavEvent) {
        if  (navEvent is NavEvent.NavigateBack) {
            if (!canNavigateBack.value) {
                navController.B()
            }
        } else if  (navEvent is NavEvent.NavigateToSettings) {
            // Navigate to Add Name Screen
            val routeWithArgs = "add_name_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", "NO_VALUE")
            // Route becomes "add_name_screen/NO_VALUE"; the add-address and add-email branches
            // below use the same "NO_VALUE" filling.
            navController.navigate(routeWithArgs)
        } else {
            // Name-details events fall through to the final else of this block, so every other
            // event type is tested inside it first.
            if (navEvent !is NavEvent.NavigateToNameDetailsScreen) {
                if (navEvent is NavEvent.NavigateToAddAddressScreen) {
                    // Navigate to Add Address Screen
                    val routeWithArgs = "add_address_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", "NO_VALUE")
                    navController.navigate(routeWithArgs)
                } else if (navEvent is NavEvent.NavigateToAddressDetailsScreen) {
                    // Navigate to Address Details Screen
                    val documentId = navEvent.documentId
                    // Empty or whitespace-only ids skip navigation without any log; for example,
                    // "a1" gives "address_details_screen/a1".
                    if (documentId.isBlank().not()) { // Check if documentId is not blank
                        val routeWithArgs = "address_details_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId)
                        navController.navigate(routeWithArgs)
                    }
                } else if (navEvent is NavEvent.NavigateUp) {
                    // Navigate to Add Email Screen
                    val routeWithArgs =
                        "add_email_screen/{DOCUMENT_ID}/{EMAIL}/{arg_email_monitoring_guid}/{arg_email_validation_skipped}".replace(
                            "{DOCUMENT_ID}/{EMAIL}/{arg_email_monitoring_guid}/{arg_email_validation_skipped}",
                            "NO_VALUE/NO_VALUE/NO_VALUE/false"
                        )
                    // The four segments are replaced as one substring, giving
                    // "add_email_screen/NO_VALUE/NO_VALUE/NO_VALUE/false"; if the template text
                    // changes, the search string must change with it or nothing is replaced.
                    navController.navigate(routeWithArgs)
                } else if (navEvent is NavEvent.NavigateToEmailDetailsScreen) {
                    // Navigate to Email Details Screen
                    val documentId = navEvent.documentId
                    // Unlike the name and address branches, the id is substituted without a blank
                    // check; the phone branch below does the same.
                    val routeWithArgs = "email_details_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId)
                    navController.navigate(routeWithArgs)
                } else if (navEvent is NavEvent.NavigateToPhoneDetailsScreen) {
                    // Navigate to Phone Details Screen
                    val documentId = navEvent.documentId
                    val routeWithArgs = "phone_details_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId)
                    navController.navigate(routeWithArgs)
                } else if (navEvent is NavEvent.NavigateToSupport) {
                    // This route comes from AddPhoneScreen.buildRoute with five "NO_VALUE"
                    // arguments and false, not from a literal template.
                    val routeWithArgs = AddPhoneScreen.buildRoute(
                        "NO_VALUE",
                        "NO_VALUE",
                        "NO_VALUE",
                        "NO_VALUE",
                        "NO_VALUE",
                        false
                    )
                    navController.navigate(routeWithArgs)
                } else {
                    // Unmatched event types cause no navigation.
                    logger.info("AppNavigatorHost $navEvent not handled")
                }

            } else {
                // Navigate to Name Details Screen
                val documentId = navEvent.documentId
                // Same blank guard as the address branch: "n7" becomes "name_details_screen/n7",
                // while "" or "  " leads nowhere.
                if (documentId.isBlank().not()) { // Check if documentId is not blank
                    val routeWithArgs = "name_details_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId)
                    navController.navigate(routeWithArgs)
                }
            }
        }
    }
}
