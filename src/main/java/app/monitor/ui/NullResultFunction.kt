/*
 * Singleton mapper that ignores its input and always returns null.
 */
package app.monitor.ui

object NullResultFunction : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return null
    }
}
