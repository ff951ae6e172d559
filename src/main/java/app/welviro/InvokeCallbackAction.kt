/*
 * Callback wrapper that forwards each invocation to the wrapped function.
 */
package app.welviro

internal class InvokeCallbackAction(private val `$onNextClicked`: () -> Unit) : () -> Unit {
  override operator fun invoke() = `$onNextClicked`()
}
