/*
 * Loads bank accounts through identityAndFinanceManager.loadPendingDocuments. Each profile becomes
 * a MivaLorBaseMonitoredItem in the finances category, with the account number masked down to its
 * last four characters. On success the items go to updateIdentityItems. On a fetch error,
 * idAndPasswordState gets an empty bank account list, the action button state and label are reset
 * to SingletonSource.FirstImpl, and the error code is logged. The load suspends, so this must run
 * in a coroutine.
 */
package app.finances

import alerts.SingletonSource
import alerts.labelFor
import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.CategoryInfo
import app.monitoring.items.DataCategory
import app.monitoring.items.DocumentInfo
import app.monitoring.items.UserInfoType
import breach.matching.maskExceptLast
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankAccountProfile
import kotlinx.coroutines.flow.update
import payment.documents.FetchResult

internal class GetAllBankAccountsCoroutine(
    private val viewModel: IdentityViewModel,
) {
    suspend operator fun invoke() {
        when (val response = viewModel.identityAndFinanceManager.loadPendingDocuments()) {
            is FetchResult.FetchSuccess -> {
                // A null result or a null list counts as no accounts, so a successful fetch with
                // no accounts still calls updateIdentityItems with an empty list.
                val bankAccount = response.result?.bankAccountProfileList
                ?: mutableListOf<SdkDVSecurityBankAccountProfile>()
                val bankAccountProfiles = mutableListOf<MivaLorBaseMonitoredItem>()
                // Each profile adds one item to bankAccountProfiles; the list that map itself
                // returns is not kept.
                bankAccount.map {
                    // maskExceptLast(4, ...) leaves only the last four characters readable, so a
                    // number ending in 6789 keeps 6789 visible.
                    val maskedBankAccountNumber =
                        maskExceptLast(4, it.mBankAccountNumber)
                    // A null label becomes an empty string. The item carries the bank account icon
                    // and the profile's monitoring guid.
                    bankAccountProfiles.add(
                        MivaLorBaseMonitoredItem(
                            DocumentInfo(it.mId, maskedBankAccountNumber, it.mLabel ?: ""),
                            CategoryInfo(DataCategory.FINANCES, UserInfoType.BANK_ACCOUNT),
                            iconSelector = R.drawable.ic_bank_account,
                            monitoredItemId = it.mMonitoringGuid,
                        )
                    )
                }
                viewModel.updateIdentityItems(ArrayList(bankAccountProfiles))
            }

            is FetchResult.FetchError -> {
                // update applies the copy to the current state, so fields other than the list and
                // the button stay as they were.
                viewModel.idAndPasswordState.update { currentState ->
                    currentState.copy(
                        bankAccountList = mutableListOf(),
                        bankAccountActionButtonState = SingletonSource.FirstImpl,
                        bankAccountActionButtonText = SingletonSource.FirstImpl.labelFor(viewModel.settings)
                    )
                }
                IdentityViewModel.LOGGER.info(
                    "error while getting bank account data or there is no bank account entries",
                    response.errorCode
                )
            }
        }
    }
}
