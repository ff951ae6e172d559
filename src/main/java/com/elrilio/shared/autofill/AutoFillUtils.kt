/*
 * Wraps the platform autofill settings screen and AutofillManager. One call asks the user to pick
 * this app as autofill service and reports the outcome to a callback; the others disable the
 * service or check support and enablement, with a missing manager read as false.
 */
package com.elrilio.shared.autofill

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.autofill.AutofillManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

object AutoFillUtils {
    fun enableAutoFill(
        activity: FragmentActivity,
        listener: (result: ActivityResult) -> Unit
    ) {
        // The package: URI points the settings prompt at this app's own service.
        val intent = Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE).apply {
            data = Uri.parse("package:${activity.packageName}")
        }
        // A new launcher is registered on every call, and the Activity Result API requires
        // registration before the activity reaches STARTED, so a later call throws
        // IllegalStateException.
        val launcher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            listener(result)
        }
        launcher.launch(intent)
    }

    fun disableAutoFill(context: Context) {
        val autofillManager = context.getSystemService(AutofillManager::class.java)
        autofillManager?.disableAutofillServices()
    }

    fun isAutoFillSupported(context: Context): Boolean {
        val autofillManager = context.getSystemService(AutofillManager::class.java)
        // Comparing with true turns a null manager into false.
        return autofillManager?.isAutofillSupported == true
    }

    fun isAutoFillEnabled(context: Context): Boolean {
        return try {
            val autofillManager = context.getSystemService(AutofillManager::class.java)
            autofillManager?.hasEnabledAutofillServices() == true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
