/*
 * Dashboard segment for the device category. It supplies a localized title and a fixed
 * PlainScreenSixteen destination, builds its listener through the dashboard presenter's component
 * builder, and draws its icon from the UI state. Unlike the identity and network segments, it
 * never switches to the progress bar based on the provisioning state.
 */
package com.att.mobilesecurity.ui.dashboard.segment.my_device

import android.content.Context
import android.util.AttributeSet
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.DashboardScreen
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment
import app.alert2.DeviceFeatureCategoryPresenter
import app.navigation2.Destination
import scope.getActivityScope
import app.dashboard.segment.SegmentListener
import app.dashboard.segment.SegmentUIState
import app.util.setViewVisible

class MyDeviceSegment(
    context: Context,
    attrs: AttributeSet
) :
    BaseDashboardSegment(context, attrs) {

    override val title: String
        get() = context.getString(R.string.dashboard_segment_my_device_title)

    override fun createSegmentListener(): SegmentListener? {
        // Each safe call makes the result null when the activity scope, presenter or builder is
        // missing; a non-null scope of another type throws ClassCastException at the cast.
        return (getActivityScope() as DashboardScreen?)?.presenter?.getBuilder(
            MyDeviceSegmentComponent.MyDeviceSegmentComponentBuilder::class.java
        )
            ?.module(DeviceFeatureCategoryPresenter(this))
            ?.get()
    }

    override val navigationScreenDataInput: Destination.PlainScreenSixteen
        get() = Destination.PlainScreenSixteen


    override fun bindUiState(uiState: SegmentUIState) {
        // The ID goes straight into setImageResource, so this segment has no null-badge case.
        val shieldIcon = uiState.segmentIconResId()
        homeIconImageView?.setViewVisible(false, 3)
        statusProgressBar?.setViewVisible(false, 2)
        homeIconImageView?.setImageResource(shieldIcon)
    }
}
