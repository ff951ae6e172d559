/*
 * Invoked with no arguments, it builds an explicit Intent for ContactListActivity from the
 * fragment's context and hands it to the stored launcher through its a method.
 */
package app.calls.dashboard

import android.content.Intent
import androidx.activity.result.ActivityResult
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.ContactListActivity
import f.j_2

internal class ContactListLauncher(
    private val launcher: j_2<Intent,
            ActivityResult>,
    private val fragment: WelviRoFragment) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(
            fragment.getContext(),
            ContactListActivity::class.java
        )
        launcher.a(intent)
    }
}
