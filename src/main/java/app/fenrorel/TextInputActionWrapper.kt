/*
 * Wraps each input String in ReportInputEvent.TextEvent and forwards it to the given handler.
 */
package app.fenrorel

class TextInputActionWrapper(private val setReportEvent : (ReportInputEvent) -> Unit) : (String) -> Unit {
    override fun invoke(input : String) : Unit = setReportEvent(ReportInputEvent.TextEvent(input))
}
