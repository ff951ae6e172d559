package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager

class FragmentStackHelper(
  val context: Context,
  val fragmentManager: FragmentManager,
  val containerId: Int
) {

  fun hasBackStack(): Boolean {
    return fragmentManager.backStackEntryCount > 0
  }

  /**
   * Handles a screen's navigation event: a FragmentNavigation shows its fragment, built with its
   * arguments, in the container, kept on the back stack when it replaces a fragment already there;
   * SingletonRoute goes back to the previous fragment; an ActionRoute starts its system screen.
   */
  fun navigate(event: BaseParcelable) {
    when (event) {
      is FragmentNavigation -> {
        val current = fragmentManager.findFragmentById(containerId)
        val transaction = fragmentManager.beginTransaction()
          .replace(containerId, event.fragmentClassName, event.arguments)
        if (current != null) {
          transaction.addToBackStack(event.fragmentClassName.name)
        }
        transaction.commit()
      }
      is SingletonRoute -> fragmentManager.popBackStack()
      is ActionRoute -> context.startActivity(Intent(event.action, event.uri).apply { event.extras?.let { putExtras(it) } })
    }
  }
}
