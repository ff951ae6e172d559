/*
 * Turns a confirmation-code API result into a success state that carries only the transaction id
 * and discards the returned data.
 */
package app.identity

import app.breach7.ApiResult
import app.breach7.UseConfirmationCodeData
import app.result.ResourceState.SuccessState

object PhoneResultMapper : Function1<ApiResult<UseConfirmationCodeData?>, SuccessState<String>> {
    override fun invoke(result: ApiResult<UseConfirmationCodeData?>): SuccessState<String> {
        return SuccessState(result.transactionId)
    }
}
