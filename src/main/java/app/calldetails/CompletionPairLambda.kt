/*
 * Pairs a completion result, fixed at construction, as the first element with each result passed
 * in.
 */
package app.calldetails

import cyvero.CyveRoResult

internal class CompletionPairLambda(
    private val completion: CyveRoResult<Unit>
) : (CyveRoResult<*>) -> Pair<CyveRoResult<Unit>, CyveRoResult<*>> {
    override fun invoke(result: CyveRoResult<*>) = completion to result
}
