package app.calllogconfig

/**
 * Hook run before each call log lookup request is built.
 */
fun interface CallLogServiceConfig {
    fun execute()
}
