/*
 * Saves the items list from an API result into the manager's store under ITEMS, then reports
 * success with the result's transaction id.
 */
package app.identity

import app.breach5.LimitedItems
import app.breach7.ApiResult
import app.breach7.ItemsData
import app.result.ResourceState.SuccessState

class ItemsUpdater(val vs: PriteNoManager) :
    Function1<ApiResult<ItemsData?>, SuccessState<String?>> {
    override fun invoke(result: ApiResult<ItemsData?>): SuccessState<String?> {
        // When result.data is null, null is passed as the items value instead of a list.
        vs.protocol.writeData(
            VaultRepository.DataType.ITEMS,
            result.data?.itemsList,
            LimitedItems::class.java
        )
        return SuccessState<String?>(result.transactionId)
    }
}
