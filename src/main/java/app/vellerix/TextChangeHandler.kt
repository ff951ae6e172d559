/*
 * Wraps each raw string in NamedValue.KotlinNamedValue before passing it to onTextChange.
 */
package app.vellerix

internal class TextChangeHandler(val onTextChange: (namedValue: NamedValue) -> Unit) {
    operator fun invoke(str: String) {
        return onTextChange(NamedValue.KotlinNamedValue(str)) }
}
