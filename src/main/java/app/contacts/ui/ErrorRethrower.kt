/*
 * Throws the captured error for any input, including null.
 */
package app.contacts.ui

import cyvero.CyveRoResult

class ErrorRethrower(
    val error: Throwable
) : (CyveRoResult?) -> Any? {
    override fun invoke(result: CyveRoResult?): Any? {
        throw error
    }
}
