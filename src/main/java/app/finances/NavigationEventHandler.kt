/*
 * Maps bank account navigation events onto the NavController. Back pops the stack, and
 * back-with-result stores a value on the previous entry, then navigates up.
 */
package app.finances

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.bankaccount.BankAccountNavigationEvent

class NavigationEventHandler(private val navController: NavController, private val entry: NavBackStackEntry): (BankAccountNavigationEvent) -> Unit {
    override fun invoke(event: BankAccountNavigationEvent) {
        // For NavigateBackOnResult, event.message is used as the key and event.messageKey as the
        // value. Because also is not null-safe, navigateUp runs even when there is no previous
        // entry. Any other event is only logged along with the entry.
        when(event){
            is BankAccountNavigationEvent.NavigateBack -> navController.popBackStack()
            is BankAccountNavigationEvent.NavigateBackOnResult ->
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    event.message,
                    event.messageKey
                )
                    .also { navController.navigateUp() }
                else -> {logger.info("AppNavigatorHost $entry not handled")}
        }
    }
}
