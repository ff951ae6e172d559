/*
 * Closed set of finances navigation targets, each also a NetworkStateCallback. Two carry a
 * document id for a details screen; exit, back and home are stateless singletons.
 */
package app.finances

import app.network.viewmodel.NetworkStateCallback

sealed class FinancesDestination: NetworkStateCallback {

    data class NavigateToCreditOrDebitCardDetails(
        val documentId: String,
    ) : FinancesDestination()

    data class NavigateToBankAccountDetails(
        val documentId: String,
    ) : FinancesDestination()

    object NavigateExit : FinancesDestination()

    object NavigateBack : FinancesDestination()

    object NavigateHome : FinancesDestination()

}
