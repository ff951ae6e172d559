/*
 * Invoking it builds an explicit intent for ContactListActivity, using the held activity as
 * context. It hands that intent to the a method of intentLauncher, which is typed over Intent and
 * ActivityResult.
 */
package app.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.ContactListActivity
import f.j_2

class LaunchContactListAction(
    private val intentLauncher: j_2<Intent, ActivityResult>,
    private val activity: ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        intentLauncher.a(
            Intent(activity, ContactListActivity::class.java),
        )
    }
}
