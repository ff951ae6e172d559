/*
 * On execute, subscribes to the registration result stream so that each emitted
 * AccountChangeRecord shuts down the REST client taken from the provider and then clears its
 * cache. Stream errors go to an ErrorDispatchAction built with this observer; each call to execute
 * adds another subscription.
 */
package app.calls.dashboard

import account2.AccountChangeRecord
import app.account3.IndexedAction1
import app.analytics8.ErrorDispatchAction
import app.init2.Callback
import com.peltara.restclient.RestClientProvider
import com.peltara.shaded.slf4j.Logger
import rx.Observable

class RegistrationObserver(private val registrationResultObservable: Observable<AccountChangeRecord>, private val restClientFactory: RestClientProvider, private val logger: Logger) : Callback {

    override fun execute() {
        // Every registration result resets the REST client.
        val action = IndexedAction1(17) {
            // The client is fetched anew for every record, and shutdown runs before clearCache on
            // that same instance.
            restClientFactory.getRestClient().apply {
                shutdown()
                clearCache()
            }
        }
        registrationResultObservable.subscribe(action, ErrorDispatchAction(this, 10))
    }
}
