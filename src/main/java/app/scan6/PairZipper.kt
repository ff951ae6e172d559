/*
 * Combines two nullable flags into a Pair without changing them, so nulls pass through. One shared
 * instance is exposed through getInstance.
 */
package app.scan6

class PairZipper : (Boolean?, Boolean?) -> Pair<Boolean?, Boolean?> {

    override fun invoke(
        isLtsdViewStateRunning: Boolean?,
        isLtsdButtonStateRunning: Boolean?
    ): Pair<Boolean?, Boolean?> =
        Pair(isLtsdViewStateRunning, isLtsdButtonStateRunning)

    companion object {
        private val instance = PairZipper()
        fun getInstance(): PairZipper {
            return instance
        }
    }

}
