/*
 * Click action that hands its text to onCopy with the fixed label "COPY_LABEL".
 */
package app.importcomplete

internal class CopyLabelAction(
    val text: String,
    val onCopy: (String, String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onCopy(text, "COPY_LABEL")
    }
}
