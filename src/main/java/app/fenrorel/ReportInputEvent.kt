/*
 * Two kinds of text-carrying event, told apart only by subclass type.
 */
package app.fenrorel

sealed class ReportInputEvent(val text: String, ) {
    class MessageEvent(
        inputText: String,
    ) : ReportInputEvent(inputText)

    class TextEvent(
        inputText: String,
    ) : ReportInputEvent(inputText)
}
