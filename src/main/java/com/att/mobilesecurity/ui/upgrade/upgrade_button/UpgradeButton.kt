package com.att.mobilesecurity.ui.upgrade.upgrade_button

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import app.di.components.ServiceLocator
import app.navigation2.Destination
import app.navigation2.Navigator
import app.upgrade.UpgradeScreen
import touch.CurrentViewWasTouchedListener

/**
 * The upgrade button of the feature screens: a tap, while upgrading is enabled, opens the upgrade
 * to premium screen through the navigator, where the purchase runs. It tells its screen when it is
 * touched and released. The screen names where the flow starts from (for its analytics) and
 * whether a failed upgrade is reported with a dialog.
 */
class UpgradeButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    var upgradeFailedDialogVisible: Boolean = true

    private var flowCodeAnalyticsScreenInput: UpgradeScreen? = null

    var isUpgradeEnabled: Boolean = true

    private var currentViewWasTouchedListener: CurrentViewWasTouchedListener? = null

    init {
        setOnClickListener {
            if (isUpgradeEnabled) {
                ServiceLocator.get(Navigator::class.java).navigate(Destination.PlainScreenThirty.instance, false)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> currentViewWasTouchedListener?.onViewTouched()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> currentViewWasTouchedListener?.onViewReleased()
        }
        return super.onTouchEvent(event)
    }

    fun setCurrentViewWasTouchedListener(listener: CurrentViewWasTouchedListener?) {
        currentViewWasTouchedListener = listener
    }

    fun setFlowCodeAnalyticsScreenInput(screen: UpgradeScreen) {
        flowCodeAnalyticsScreenInput = screen
    }
}
