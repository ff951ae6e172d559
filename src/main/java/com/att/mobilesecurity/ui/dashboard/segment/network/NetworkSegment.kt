/*
 * Dashboard segment for the network category, built like the other segments but with a ViewWrapper
 * module and a Network2 destination. It switches between the progress bar and the badge icon
 * depending on whether an upgrade or downgrade is in progress.
 */
package com.att.mobilesecurity.ui.dashboard.segment.network

import android.content.Context
import android.util.AttributeSet
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.DashboardScreen
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment
import app.navigation2.Destination
import statusview.ViewWrapper
import scope.getActivityScope
import app.dashboard.segment.SegmentListener
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.UpgradeState
import app.util.setViewVisible

class NetworkSegment(
    context: Context,
    attrs: AttributeSet
) : BaseDashboardSegment(context, attrs) {

    override val title: String
        get() = context.getString(R.string.dashboard_segment_network_title)

    override fun createSegmentListener(): SegmentListener? {
        // Null when the activity scope, presenter or builder is missing; casting a scope of
        // another type throws ClassCastException.
        return (getActivityScope() as DashboardScreen?)?.presenter?.getBuilder(
            NetworkSegmentComponent.NetworkSegmentComponentBuilder::class.java
        )
            ?.module(ViewWrapper(this))
            ?.get()
    }

    override val navigationScreenDataInput: Destination.Network2
        get() = Destination.Network2(null)

    override fun bindUiState(uiState: SegmentUIState) {
        if (
            uiState.segmentProvisioningState == UpgradeState.UPGRADE_IN_PROGRESS ||
            uiState.segmentProvisioningState == UpgradeState.DOWNGRADE_IN_PROGRESS
        ) {
            // Both upgrade and downgrade in progress land here; the argument pairs are the reverse
            // of the other branch.
            homeIconImageView?.setViewVisible(false, 2)
            statusProgressBar?.setViewVisible(false, 3)
        } else {
            // Sometimes badge resource can be null
            val shieldIcon = uiState.badgeIconResId()

            // A null badge ID clears the image instead of leaving the previous icon.
            homeIconImageView?.setViewVisible(false, 3)
            statusProgressBar?.setViewVisible(false, 2)

            // Show badge icon if available
            shieldIcon?.let { homeIconImageView?.setImageResource(it) }
                ?: homeIconImageView?.setImageDrawable(null)
        }
    }
}
