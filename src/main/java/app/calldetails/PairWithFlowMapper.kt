/*
 * Pairs the signal fixed at construction with each result passed in, signal first.
 */
package app.calldetails

import cyvero.CyveRoResult

class PairWithFlowMapper(
    private val signal: CyveRoResult<Unit>
) : (CyveRoResult<*>) -> Pair<CyveRoResult<Unit>, CyveRoResult<*>> {
    override fun invoke(result: CyveRoResult<*>): Pair<CyveRoResult<Unit>, CyveRoResult<*>> {
        return Pair(signal, result)
    }
}
