/*
 * Options for a request; only key lacks a default, and policy fulfils CompletionResult, defaulting
 * to NORMAL like type.
 */
package app.sync.model

data class RequestOptions(
    override val policy: WaitMode = WaitMode.NORMAL,
    val type: RequestType = RequestType.NORMAL,
    val key: String,
    val alias: String? = null,
    val label: String? = null,
    val description: String? = null,
    val extras: Map<String, String>? = null
) : CompletionResult
