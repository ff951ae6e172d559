/*
 * Holds the two flags the passwords page reacts to, and both start false. weakPasswords is filled
 * from the account settings, which are read on subscribeScheduler and delivered on
 * observeScheduler through AccountUpdateHandler. passwordSavedInAccount is posted by
 * CheckSavedPasswordCoroutine whenever the fragment resumes.
 */
package app.sample.data

import androidx.lifecycle.MutableLiveData
import app.animation.AppUtils
import app.premium4.AccountStateManager
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import app.analytics6.ActionDispatcher
import identity.data.ImportRepository
import scheduler.CoroutineContext2

class PasswordsViewModel(
        private val accountRepository: AccountStateManager,
        private val networkConnectivityObserver: NetworkMonitor,
        observeScheduler: rx.Scheduler,
        val dispatcher: CoroutineContext2,
        subscribeScheduler: rx.Scheduler,
        val webAccountManager: ImportRepository
) : BaseViewModel(networkConnectivityObserver) {

    /**
     * Set with postValue from a coroutine, so updates may come from a background dispatcher; the
     * value is true only when the profile list is non-null and empty.
     */
    val passwordSavedInAccount = MutableLiveData(false)
    val weakPasswords = MutableLiveData(false)

    companion object {
        val LOG = AppUtils.getLogger(PasswordsViewModel::class.java)
    }

    /**
     * Subscribes as soon as the view model is built. The subscription is added to disposables, and
     * each result goes to AccountUpdateHandler while errors are logged.
     */
    init {
        rx.Single.fromCallable { accountRepository.settings }
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(ActionDispatcher(27, AccountUpdateHandler(this)),
                        { error -> LOG.error("Error on getting Account information", error) }
                ).let(disposables::add)
    }
}
