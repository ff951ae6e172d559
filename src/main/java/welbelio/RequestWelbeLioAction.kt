/*
 * Opens the system auto-revoke permissions screen for this app, only on API level 30 and above.
 */
package welbelio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.device2.SdkVersion
import settings.nav.SystemSettingsNavigator

class RequestWelbeLioAction(private val owner: CardItemClickHandler, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val systemSettingsNavigator: SystemSettingsNavigator = owner.systemSettingsNavigator

        if (!SdkVersion.isSdkAtLeast(30)) {
            return
        }

        val intent = Intent("android.intent.action.AUTO_REVOKE_PERMISSIONS")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The package URI, such as package:com.example.app, selects this application's entry; the
        // navigator is used only for its package name.
        intent.data = Uri.parse(String.format("package:%s", systemSettingsNavigator.application.packageName))
        // 4000 is the request code for the auto-revoke settings screen
        activity.startActivityForResult(intent, 4000)
    }

}
