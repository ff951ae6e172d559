/*
 * A no-argument click handler that opens the call log screen with the ALL category filter tab
 * selected, using the context supplied at construction.
 */
package elrorio.ui

import android.content.Context

import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity

import app.calls.dashboard.CallCategoryFilter

/**
 * Navigates to CallsLogActivity with the ALL filter selected.
 */
class ViewAllCallsClick(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        context.startActivity(
            CallsLogActivity.CallsLogIntents.createTabIntent(context, CallCategoryFilter.ALL)
        )
    }
}
