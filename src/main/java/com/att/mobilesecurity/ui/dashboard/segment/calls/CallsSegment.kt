/*
 * A calls-and-messages dashboard tile built on the base segment. Its listener is built through the
 * hosting DashboardScreen's presenter, with a CallsDashboardViewHolder that wraps this view. No
 * listener is created when the scope or its presenter is null. Binding shows the home icon for the
 * current state and hides the progress bar.
 */
package com.att.mobilesecurity.ui.dashboard.segment.calls

import android.content.Context
import android.util.AttributeSet
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.DashboardScreen
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment
import app.navigation2.Destination
import scope.getActivityScopeFromView
import app.dashboard.segment.SegmentListener
import app.dashboard.segment.SegmentUIState
import app.activation.CallsDashboardViewHolder
import app.util.setViewVisible

/**
 * Dashboard segment for calls and messages.
 */
internal class CallsSegment(
    context: Context,
    attrs: AttributeSet
) : BaseDashboardSegment(context, attrs) {

    /**
     * Each read creates a new Calls destination with a null argument.
     */
    override val navigationScreenDataInput: Destination.Calls
        get() = Destination.Calls(null)

    override val title: String
        get() = context.getString(R.string.dashboard_segment_calls_and_messages_title)

    override fun createSegmentListener(): SegmentListener? {
        // This runs during the base constructor. A non-null scope that is not a DashboardScreen
        // makes the cast throw.
        val dashboardScreen =
            getActivityScopeFromView(this) as DashboardScreen?

        return dashboardScreen?.presenter?.getBuilder(CallsSegmentComponent.CallsSegmentComponentBuilder::class.java)
            ?.module(CallsDashboardViewHolder(this))
            ?.build()
    }

    override fun bindUiState(uiState: SegmentUIState) {
        // homeIconResId derives the drawable from the state. The progress bar is hidden before the
        // icon is set.
        val iconResourceId = uiState.homeIconResId()

        homeIconImageView?.setViewVisible()
                statusProgressBar?.setViewVisible(isVisible = false)
        homeIconImageView?.setImageResource(iconResourceId)
    }
}
