/*
 * Handles a dialog button click according to kind, ignoring which button was pressed. Kind 0 casts
 * target to a Boolean callback and calls it with true, kind 1 casts target to an Action0 and calls
 * it, and any other kind casts target to RootInfoActivity.
 */
package app.threat

import android.content.DialogInterface
import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity
import com.peltara.plugin.ui.root.internal.info.RootInfoActivity
import rx.functions.Action0

class DialogClickListener(
    private val target: Any?,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // target must have the type that matches kind, or the cast throws ClassCastException when
        // the button is clicked.
        when (this.kind) {
            0 -> {
                val result = target as ((Boolean) -> Unit)
                val defaultFlags = ThreatDetailsActivity.DEFAULT_FLAGS
                result.invoke(true)
            }
            1 -> {
                val onClickListener = target as Action0
                onClickListener.call()
            }
            else -> {
                val rootInfoActivity = this.target as RootInfoActivity
                val instance = RootInfoActivity.DEFAULT_FLAGS
                throw (NullPointerException())
            }
        }
    }
}
