package app.debug

/**
 * Debug switches; request and response bodies are logged only when loggingEnabled is set.
 */
object DebugConfig {
    @JvmField
    var loggingEnabled: Boolean = false
}
