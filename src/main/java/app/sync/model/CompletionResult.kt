package app.sync.model

/**
 * How a finished request is reported; policy tells whether it ended normally or by timing out.
 */
interface CompletionResult {
    val policy: WaitMode
}
