/*
 * Holds the result of a report: the success text, or an error message on failure.
 */
package app.obsanex

data class ReportResult(
    val successMessage: String,
    val isBlockNeeded: Boolean?,
    val errorMessage: String? = null
)
