/*
 * A click callback that reports an edit analytics event, then runs navigation.
 */
package app.ssn.details

class EditClickHandler(private val onAnalytics: (String, String) -> Unit, private val onNavigate: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAnalytics("Edit", "edit ssn details screen")
        onNavigate()
    }
}
