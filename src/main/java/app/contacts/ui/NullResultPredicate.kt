/*
 * Matches a CyveRoResult only when its error is null.
 */
package app.contacts.ui

import cyvero.CyveRoResult

object NullResultPredicate : (CyveRoResult) -> Boolean {
    override fun invoke(result: CyveRoResult): Boolean = result.error == null
}
