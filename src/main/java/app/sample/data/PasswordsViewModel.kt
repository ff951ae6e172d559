package app.sample.data

import androidx.lifecycle.MutableLiveData
import app.animation.AppUtils
import app.premium4.AccountStateManager
import app.scheduling.Scheduler
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import app.analytics6.ActionDispatcher
import app.analytics6.ErrorLoggingAction
import identity.data.ImportRepository
import scheduler.CoroutineContext2
import security.scan.history.CallableTask

/**
 * Holds the two flags that PasswordsFragment combines to choose its visible cards.
 */
class PasswordsViewModel(
        private val accountRepository: AccountStateManager,
        private val networkConnectivityObserver: NetworkMonitor,
        observeScheduler: Scheduler,
        val dispatcher: CoroutineContext2,
        subscribeScheduler: rx.Scheduler,
        val webAccountManager: ImportRepository
) : BaseViewModel(networkConnectivityObserver) {

    /**
     * Both start false, so until data arrives the fragment shows only the manage-accounts card.
     */
    val passwordSavedInAccount = MutableLiveData(false)
    val weakPasswords = MutableLiveData(false)

    companion object {
        private val LOG = AppUtils.getLogger(PasswordsViewModel::class.java)
    }

    /**
     * Subscribes as soon as the view model is built. The subscription is added to disposables, and
     * each result goes to AccountUpdateHandler while errors go to ErrorLoggingAction.
     */
    init {
        rx.Single.fromCallable(CallableTask(this, 4))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(ActionDispatcher(27, AccountUpdateHandler(this)),
                        ErrorLoggingAction(2)
                ).let(disposables::add)
    }
}
