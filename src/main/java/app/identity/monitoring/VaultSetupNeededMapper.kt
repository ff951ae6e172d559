/*
 * Maps the membership flag to a stream that says whether vault setup is needed. Members get true
 * at once, followed by the answer that a background coroutine pushes to the subject. Non-members
 * only ever get true.
 */
package app.identity.monitoring

import i11.b_2
import rx.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VaultSetupNeededMapper(
    private val stateManager: PriteNoStateManagerImpl
) : (Boolean) -> Observable<Boolean> {
    override fun invoke(isSubscribedToBMP: Boolean): Observable<Boolean> {
        return if (isSubscribedToBMP) {
            b_2.f0<Boolean>().apply {
                CoroutineScope(stateManager.backgroundDispatcher).launch {
                    stateManager.isVaultSetupNeeded(this@apply)
                }
            }.startWith(true)
        } else {
            Observable.just(true)
        }
    }
}
