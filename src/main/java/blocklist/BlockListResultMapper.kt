/*
 * Function object wrapping a block list into BlockListInteractor.Result.
 */
package blocklist

object BlockListResultMapper :
    (List<BlockListItem>) -> BlockListInteractor.Result {
    override fun invoke(myBlockList: List<BlockListItem>) =
        BlockListInteractor.Result(myBlockList)
}
