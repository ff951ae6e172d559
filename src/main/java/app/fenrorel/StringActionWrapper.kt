/*
 * Adapts a ReportInputEvent handler into a String callback by wrapping each message in
 * ReportInputEvent.MessageEvent.
 */
package app.fenrorel

class StringActionWrapper(private val setReportEvent:(ReportInputEvent) -> Unit) : (String) -> Unit {
    override fun invoke(message: String): Unit =
        setReportEvent(ReportInputEvent.MessageEvent(message))
}
