/*
 * Maps an archived-breaches API result to a success state that holds just its transaction id and
 * ignores the payload.
 */
package app.identity

import app.breach7.ApiResult
import app.breach7.ArchivedBreaches
import app.result.ResourceState.SuccessState

object ResultStringMapper : Function1<ApiResult<ArchivedBreaches?>, SuccessState<String>> {
    override fun invoke(result: ApiResult<ArchivedBreaches?>): SuccessState<String> {
        return SuccessState(result.transactionId)
    }
}
