/*
 * Navigation contract that takes routes of type I. It comes with default helpers for finishing
 * with a result, opening the app's own settings page, and starting activities with exceptions
 * caught and logged.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.peltara.shaded.slf4j.LoggerFactory

interface Navigator2<in I:NavigationRoute> {
  fun navigate(screenInput: I, newTask: Boolean)

  fun startIntent(activity: Activity?, intent: Intent, newTask: Boolean, options: Bundle?)

  object NavigatorDefaults {
    fun warnUnhandled(context: Context?, screenInput: NavigationRoute) {
      // Only resolves the logger; nothing is reported
      LoggerFactory.getLogger(Navigator2::class.java)
    }

    fun finishWithResult(activity: Activity?, intent: Intent?, resultCode: Int?) {
      // The result is set only when resultCode is non-null, and the activity is finished either
      // way.
      resultCode?.also { activity?.setResult(resultCode, intent) }
      activity?.finish()
    }

    fun <I : NavigationRoute> openAppSettings(navigator: Navigator2<I>, activity: Activity?, newTask: Boolean){
      if (activity == null) {
        return
      }
      val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
      // Points the details screen at this app's own package through a package URI.
      intent.data = Uri.fromParts("package", activity.applicationContext.packageName, null)
      navigator.startIntent(activity, intent, newTask, null)
    }

    // A null activity does nothing, and any launch exception is logged rather than rethrown.
    fun startActivityForResultSafely(activity: Activity?, intent: Intent, requestCode: Int) {
      if (activity != null) {
        try {
          activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
          LoggerFactory.getLogger(Navigator2::class.java).error("startActivityForResult", e)
        }
      }
    }

    fun <I : NavigationRoute> startActivitySafely(navigator: Navigator2<I>, activity: Activity?, intent: Intent, newTask: Boolean, options: Bundle?) {
      if (newTask) {
        // The flags are added to the caller's intent itself. CLEAR_TASK together with NEW_TASK
        // clears the target task before the activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      }
      if (activity != null) {
        try {
          if (options != null) {
            activity.startActivity(intent, options)
          } else {
            activity.startActivity(intent)
          }
        } catch (e: Exception) {
          LoggerFactory.getLogger(Navigator2::class.java).error("startActivity", e)
          // Retry once as a new task
          if (!newTask) {
            // The retry passes newTask as true. If startIntent comes back through here, a second
            // failure is logged without another retry.
            navigator.startIntent(activity, intent, true, options)
          }
        }
      }
    }
  }
}
