/*
 * Holds the account screen's state: accounts starts from the sample list, statusFlag is fed from
 * an account-settings result, and showNoNetworkDialog backs the no-network dialog. At construction
 * a VaultManager callable runs on ioScheduler, and its result is delivered on mainScheduler to
 * NetworkStateHandler, while errors go to ErrorDispatchAction.
 */
package app.passwords.accounts

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.account3.IndexedAction1
import app.analytics8.ErrorDispatchAction
import app.di.components.ComposeHelpers
import app.navigation2.Destination
import app.navigation2.Navigator
import app.sample.data.SampleAccountsHolder
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import tasks.VaultManager
import app.premium4.AccountStateManager
import com.peltara.shaded.slf4j.Logger
import evrato.adapter.webaccount.AccountListItem
import com.peltara.shaded.slf4j.LoggerFactory as AppUtils
import rx.Scheduler
import rx.Single

class AccountViewModel(
    val repository: AccountStateManager,
    mainScheduler: y01.b_2,
    ioScheduler: Scheduler,
    val networkConnectivityObserver: NetworkMonitor,
    sampleAccounts: SampleAccountsHolder,
    val appNavigator: Navigator
) : BaseViewModel(networkConnectivityObserver) {

    val logger: Logger = AppUtils.getLogger(AccountViewModel::class.java)

    val accounts = MutableLiveData<List<AccountListItem>>()
    val statusFlag = MutableLiveData<Boolean>()
    val showNoNetworkDialog = ComposeHelpers.createStateObject(false)

    init {
        // The sample accounts are given to accounts before the background load is subscribed.
        accounts.i(sampleAccounts.sampleAccounts)

        // The subscription is kept in the disposables inherited from BaseViewModel rather than
        // discarded.
        disposables.add(
            Single.fromCallable(VaultManager(this, 2))
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(IndexedAction1(26, NetworkStateHandler(this)), ErrorDispatchAction(this, 14))
        )
    }

    /**
     * Routes the UI to the account editor screen for the given account URL.
     */
    fun openAccountEditor(accountUrl: String) {
        // The URL travels under "account_url", while "account_screen_uri" carries a literal route
        // pattern whose {DOCUMENT_ID} placeholder is left unfilled.
        appNavigator.navigate(Destination.AccountAddEditDetail(Bundle().apply {
            putString("account_url", accountUrl)
            putString("account_screen_uri", "password_account_add_edit/{DOCUMENT_ID}")
        }), false)
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
