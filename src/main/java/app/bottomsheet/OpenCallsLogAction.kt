/*
 * Click callback that opens the calls log activity with the ALL call category filter.
 */
package app.bottomsheet

import android.content.Context
import app.calls.dashboard.CallCategoryFilter
import app.calls.dashboard.ElroRioTab
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity

class OpenCallsLogAction(
    private val category: ElroRioTab,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Only the CALLS tab opens the log; for any other tab the click does nothing.
        if (category == ElroRioTab.CALLS) {
            context.startActivity(
                CallsLogActivity.CallsLogIntents.createTabIntent(
                    context,
                    CallCategoryFilter.ALL
                )
            )
        }
    }
}
