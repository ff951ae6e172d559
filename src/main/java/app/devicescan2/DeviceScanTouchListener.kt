/*
 * Routes touches by mode: mode 0 marks the dashboard activity's UI state as touched, and any other
 * mode passes the event to BrazeFeedFragment.i.
 */
package app.devicescan2

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import com.braze.ui.BrazeFeedFragment

class DeviceScanTouchListener(private val target: Fragment, private val mode: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                // The target must be a DeviceScanCardFragment hosted in a
                // CategoryDashboardActivity, or the casts throw.
                val act = (target as DeviceScanCardFragment).requireActivity() as CategoryDashboardActivity
                val uiState = act.viewModel.uiState
                // copy keeps every other field of the state, and this branch always reports the
                // touch as consumed.
                uiState.value = uiState.value.copy(isCardTouched = true)
                return true
            }
            else -> return BrazeFeedFragment.i(target as BrazeFeedFragment, v, event)
        }
    }
}
