/*
 * Message-filter outcome: a disposition and category, or an optional failure cause and message.
 */
package app.elrelor

sealed class FilterResult {
    data class Success(val disposition: String, val category: String) : FilterResult()
    data class Error(val error: Throwable? = null, val errorMessage: String? = null) : FilterResult()
}
