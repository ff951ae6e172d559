/*
 * Runs one of two unrelated actions chosen by index, casting the untyped target and breachItem to
 * whatever that case needs.
 */
package alert.actions

import android.content.SharedPreferences
import app.peltevex.BreachNewsCenterItem
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailAction
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailViewModel

class CleanupRunnable(
  val target: Any?,
  val breachItem: Any?,
  val index: Int
) : rx.functions.Action0 {
  // index 0 updates the view model and navigates; any other index unregisters a preference listener
  override fun call() {
    if (index == 0) {
      // The casts happen only when call runs, so a target or item that doesn't match the index
      // fails with ClassCastException at that point, not at construction.
      val proxy = target as BreachNewsDetailViewModel
      val breachItem = breachItem as BreachNewsCenterItem
      // The state is updated before NavigateToBack is sent.
      proxy.updateState(true, breachItem, false)
      proxy.sendAction(BreachNewsDetailAction.NavigateToBack)
    } else {
      (target as SharedPreferences).unregisterOnSharedPreferenceChangeListener(
        breachItem as SharedPreferences.OnSharedPreferenceChangeListener
      )
    }
  }
}
