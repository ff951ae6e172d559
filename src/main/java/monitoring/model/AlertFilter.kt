/*
 * Alert filter criteria, where network is required and every other field defaults to empty.
 */
package monitoring.model

data class AlertFilter(
    val network: String,
    val accountName: String = "",
    val keyword: String = "",
    val url: String = "",
    val location: String = "",
    val note: String = "",
)
