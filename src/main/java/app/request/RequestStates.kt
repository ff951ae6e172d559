/*
 * Holds shared singletons: a three-argument no-op function and five NotificationToken instances,
 * each created once with its own label string.
 */
package app.request

import app.callfilter.NotificationToken

object RequestStates {
    /** Takes three arguments, ignores them and returns null. */
    val noOpInvoker: (Any?, Any?, Any?) -> Any? = { _, _, _ -> null }

    val stateReg = NotificationToken("STATE_REG")

    val stateCompleted = NotificationToken("STATE_COMPLETED")

    val stateCancelled = NotificationToken("STATE_CANCELLED")

    val noResult = NotificationToken("NO_RESULT")
    val paramClause0 = NotificationToken("PARAM_CLAUSE_0")
}
