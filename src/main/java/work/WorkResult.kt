/*
 * Outcomes reported for a work item; Progress and Cancel override toString with fixed labels.
 */
package work

sealed class WorkResult {
    data object Progress : WorkResult() {
        override fun toString() = "getProgressForWorkSpecId"
    }

    data class UnknownError(val transactionId: String, val message: String) : WorkResult()
    data object Cancel : WorkResult() {
        override fun toString() = "cancel"
    }
}
