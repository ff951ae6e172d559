/*
 * Holds the state for the protected password account flow and runs a one-off background load when
 * it is created, passing the result to AccountResultHandler. Screen state is exposed four ways: a
 * state flow, two LiveData values and a Compose state. The load is an RxJava Single that
 * subscribes on one scheduler and observes on another, and its subscription is kept in
 * compositeSubscription. Navigation to the add/edit account detail destination goes through the
 * injected Navigator.
 */
package app.passwords

import app.premium4.AccountStateManager
import app.analytics8.IdPasswordAnalyticsAttributes
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import breach4.BreachManager
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import com.peltara.shaded.slf4j.LoggerFactory as AppUtils
import app.navigation2.Destination
import app.navigation2.Navigator
import app.util.NetworkMonitor
import app.events3.PlanChargesProvider
import rx.Scheduler
import rxactions.ErrorAction
import rxactions.NextAction
import sources.ViewModelSource
import state.ScreenState
import stateflow.MutableStateFlowFactory
import app.network.viewmodel.BaseNetworkStateChangeViewModel
import identity.data.ImportRepository

internal class AccountViewModel internal constructor(
    private val accountStateManager: AccountStateManager,
    private val planChargesProvider: PlanChargesProvider,
    private val appNavigator: Navigator,
    private val networkConnectivityObserver: NetworkMonitor,
    private val webAccountManager: ImportRepository,
    private val breachManager: BreachManager,
    private val idPasswordAnalyticsAttributes: IdPasswordAnalyticsAttributes,
    private val dispatcher: CoroutineDispatcher,
    private val observeScheduler: Scheduler,
    private val subscribeScheduler: Scheduler,
) : BaseNetworkStateChangeViewModel(networkConnectivityObserver) {
    /**
     * Starts at ScreenState.Initial, so collectors get a value before any load finishes.
     */
    val stateFlow = MutableStateFlowFactory.create(ScreenState.Initial)
    val booleanLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * Created with no initial value, so it reads null until something is set or posted.
     */
    val stringLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val booleanState: MutableState<Boolean> = mutableStateOf(false)

    init {
        // Runs once per instance. The callable executes on subscribeScheduler, and its result or
        // error is delivered on observeScheduler.
        val subscription = rx.Single.fromCallable(ViewModelSource(this, 5))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(NextAction(28, AccountResultHandler(this)), ErrorAction(3))
        compositeSubscription.add(subscription)
    }

    fun openAccountScreen(isSearchVisible: Boolean) {
        val bundle = Bundle().apply {
            // Both entries travel in the bundle to AccountAddEditDetail. The URI is constant, and
            // only isSearchVisible changes from call to call.
            putString("account_screen_uri", "password_account_protected")
            putBoolean("isSearchVisible", isSearchVisible)
        }
        val account = Destination.AccountAddEditDetail(bundle)
        appNavigator.navigate(account, false)
    }

    companion object {
        val logger: Logger = AppUtils.getLogger(AccountViewModel::class.java)
    }
}
