/*
 * Returns the first unknown-callers option, in declaration order, whose status equals the result's
 * value. Returns null when no option matches.
 */
package app.dashboard3

import app.calls.dashboard.UnknownCallersOption
import cyvero.CyveRoResult

object StatusToServiceTypeMapper :
    Function1<CyveRoResult, UnknownCallersOption?> {
    override fun invoke(result: CyveRoResult): UnknownCallersOption? {
        val options =
            UnknownCallersOption.values()
        for (option in options) {
            if (option.status == result.result) {
                return option
            }
        }
        return null
    }
}
