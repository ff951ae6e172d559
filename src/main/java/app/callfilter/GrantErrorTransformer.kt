/*
 * Passes upstream items through unchanged and, when the stream fails, hands the error to a
 * CompositeCallback built from the first grant and the authentication repository.
 */
package app.callfilter

import app.billing4.CompositeCallback
import com.quavidex.api.data.dto.v2.GrantsDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

class GrantErrorTransformer(
    private val owner: AuthenticationRepository,
    private val grants: GrantsDTO,
): ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        val grant = grants.arr[0]
        return upstream.doOnError(CompositeCallback(grant, owner))
    }
}
