/*
 * Reads and changes whether a system autofill service is enabled, and acts on the result of an
 * enable dialog. The companion function either sends the user to the system picker or turns
 * autofill off. isAutofillEnabled reports the current state, and onEnableDialogResult saves the
 * opt-in flag through AutoFillPreferences before running the positive callback.
 */
package autofill3

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.autofill.AutofillManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import app.breach3.DispatchRunnable
import app.downgrade.ScreenDispatchAction
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class AutoFillSettingsHelper(
    private val context: Context,
    private val accountAutoFillEnableStorage: AutoFillPreferences,
) {

    companion object {
        fun enableAutofillService(
            activityResultLauncher: ActivityResultLauncher<Intent>,
            activity: ComponentActivity
        ) {
            val autofillManager = activity.getSystemService(AutofillManager::class.java) as AutofillManager

            // The picker opens only when nothing is enabled and autofill is supported; every other
            // case, unsupported devices included, goes to disableAutofillServices.
            if (!autofillManager.hasEnabledAutofillServices() && autofillManager.isAutofillSupported) {
                val intent = Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE)
                intent.data = Uri.parse("package:com.example")
                activityResultLauncher.launch(intent)
            } else {
                autofillManager.disableAutofillServices()
            }
        }
    }

    private val logger: Logger = LoggerFactory.getLogger(AutoFillSettingsHelper::class.java)

    fun isAutofillEnabled(): Boolean {
        // Any exception is logged and turned into false rather than thrown.
        return try {
            (context.getSystemService(AutofillManager::class.java) as AutofillManager).hasEnabledAutofillServices()
        } catch (e: Exception) {
            logger.error("Fail to get enabled autofill services status.", e)
            false
        }
    }

    fun onEnableDialogResult(
        dialogResultCode: Int,
        positiveCallback: DispatchRunnable,
        neutralCallback: ScreenDispatchAction,
    ) {
        when (dialogResultCode) {
            DialogInterface.BUTTON_POSITIVE -> {
                accountAutoFillEnableStorage.preferencesManager.putBoolean("account_auto_fill_enable", true)
                positiveCallback.call()
            }

            // Codes 0 and 1 run the neutral callback; any other code matches no branch and does
            // nothing.
            0, 1 -> neutralCallback.call()
        }
    }
}
