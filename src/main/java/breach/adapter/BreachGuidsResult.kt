/*
 * Outcome of archiving breaches: the GUIDs the SDK reports on success, or an error type with
 * detail.
 */
package breach.adapter

sealed class BreachGuidsResult {
    data class SuccessResult(val result: List<String>) : BreachGuidsResult()
    data class Error(
        val errorCode: BreachErrorType? = null,
        val detail: String? = null
    ) : BreachGuidsResult()
}
