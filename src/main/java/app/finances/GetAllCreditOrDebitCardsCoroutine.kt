/*
 * Loads credit and debit cards through identityAndFinanceManager.loadAllDocuments. Each profile
 * becomes a MivaLorCreditCardMonitoredItem in the finances category, with its number masked down
 * to the last four characters and default breach info. On success the items go to
 * updateFinanceItems. On a fetch error, financeState gets an empty card list, the action button
 * state and label are reset to SingletonSource.FirstImpl, and the error code is logged. Unlike the
 * bank account loader, it writes to financeState rather than to idAndPasswordState.
 */
package app.finances

import alerts.SingletonSource
import alerts.labelFor
import app.monitoring.items.MivaLorCreditCardMonitoredItem
import app.monitoring.items.CategoryInfo
import app.monitoring.items.DataCategory
import app.monitoring.items.DocumentBreachInfo
import app.monitoring.items.DocumentInfo
import app.monitoring.items.UserInfoType
import breach.matching.maskExceptLast
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityCreditOrDebitCardProfile
import kotlinx.coroutines.flow.update
import payment.documents.FetchResult

internal class GetAllCreditOrDebitCardsCoroutine(
    private val viewModel: IdentityViewModel,
) {
    suspend operator fun invoke() {
        when (val response = viewModel.identityAndFinanceManager.loadAllDocuments()) {
            is FetchResult.FetchSuccess -> {
                // A null result or a null card list means no cards, so updateFinanceItems gets an
                // empty list.
                val creditcard = response.result?.creditOrDebitCardProfileList
                ?: mutableListOf<SdkDVSecurityCreditOrDebitCardProfile>()
                val creditCardProfiles = mutableListOf<MivaLorCreditCardMonitoredItem>()
                // The list that map returns is not used; each card is added to creditCardProfiles
                // instead.
                creditcard.map {
                    // Only the last four characters stay readable, so a number ending in 4242
                    // keeps 4242 visible.
                    val maskedCreditCardNumber = maskExceptLast(4, it.mCardNumber)
                    // A null security code and a null PIN become empty strings, and the expiry is
                    // kept as a (month, year) pair. Breach info starts at its defaults and is not
                    // matched against breaches here.
                    creditCardProfiles.add(
                        MivaLorCreditCardMonitoredItem(
                            item = DocumentInfo(it.mId, maskedCreditCardNumber, it.mLabel ?: ""),
                            categoryInfo = CategoryInfo(DataCategory.FINANCES, UserInfoType.CREDIT_CARD),
                            cardHolderName = it.mCardHolderName,
                            expirationDate = Pair(it.mExpiryMonth, it.mExpiryYear),
                            cvvValue = it.mSecurityCode ?: "",
                            pinValue = it.mPin ?: "",
                            iconSelector = R.drawable.ic_credit_card,
                            monitoredItemId = it.mMonitoringGuid,
                            itemDocumentBreachInfo = DocumentBreachInfo(),
                        )
                    )
                }
                viewModel.updateFinanceItems(creditCardProfiles)
            }

            is FetchResult.FetchError -> {
                // update copies the current state and changes only the card list and the action
                // button fields.
                viewModel.financeState.update { currentState ->
                    currentState.copy(
                        creditCardList = mutableListOf(),
                        creditCardActionButtonState = SingletonSource.FirstImpl,
                        creditCardActionButtonText = SingletonSource.FirstImpl.labelFor(viewModel.settings)
                    )
                }
                // The response's errorCode is passed to the logger along with the message.
                IdentityViewModel.LOGGER.info(
                    "error while getting credit or debit card",
                    response.errorCode
                )
            }
        }
    }
}
