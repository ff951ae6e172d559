/*
 * Binds a RootAccessThreatModel onto the fragment's root access views: fix-now button visibility,
 * plus an icon and message shown only when their resource ids are set.
 */
package app.devicescan2

import app.util.setViewVisible
import app.callback2.ServiceStarter
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

/**
 * Shows the root access views of the fragment according to the given state.
 */
internal class RootAccessStateBinder(
    private val fragment: DeviceScanCardFragment
) : Function1<RootAccessThreatModel, Unit> {
    override fun invoke(state: RootAccessThreatModel) {
        val view = fragment.binding
        view.rootAccessFixNowBtn.setViewVisible(state.isShowFixNow)
        val iconRes = state.statusIcon
        view.rootAccessResultIcon.setViewVisible(iconRes != null)
        val msgRes = state.statusMsg
        view.rootAccessResultText.setViewVisible(msgRes != null)
        // Content is loaded only for a present id; a null id hides the view but leaves its
        // previous drawable or text in place.
        if (iconRes != null) {
            val drawable = ServiceStarter.loadDrawable(fragment.contextHolder().context, iconRes)
            view.rootAccessResultIcon.background = drawable
        }
        if (msgRes != null) {
            view.rootAccessResultText.text = fragment.getString(msgRes)
        }
    }
}
