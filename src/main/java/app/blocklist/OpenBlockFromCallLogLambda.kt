/*
 * Zero-argument action that starts the block-from-calls-log activity through a result launcher, so
 * the launcher's registered callback gets the outcome.
 */
package app.blocklist

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.from_call_log.BlockFromCallsLogActivity
import launcher.ActivityResultLauncher2

class OpenBlockFromCallLogLambda(
    @JvmField val launcher: ActivityResultLauncher2<Intent, ActivityResult>,
    @JvmField val context: Context
) : () -> Unit // 0-arg function
{
    override operator fun invoke() {
        val intent = Intent(context, BlockFromCallsLogActivity::class.java)
        // The context only builds the explicit intent; the launcher, not the context, starts the
        // activity.
        launcher.launch(intent)
    }
}
