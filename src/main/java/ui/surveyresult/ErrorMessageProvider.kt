/*
 * Returns the wrapped throwable's message when called, which may be null.
 */
package ui.surveyresult

internal class ErrorMessageProvider(
    private val error: Throwable
) : () -> String? {
    override operator fun invoke(): String? = error.message
}
