/*
 * Invoking it builds an explicit intent for BlockFromCallsLogActivity from the supplied context.
 * It hands that intent to the a method of intentLauncher, which is typed over Intent and
 * ActivityResult.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.from_call_log.BlockFromCallsLogActivity
import f.j_2

class LaunchBlockFromCallsLogAction(
    private val intentLauncher: j_2<Intent, ActivityResult>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        intentLauncher.a(
            Intent(context, BlockFromCallsLogActivity::class.java),
        )
    }
}
