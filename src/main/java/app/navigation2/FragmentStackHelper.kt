package app.navigation2

import android.content.Context
import androidx.fragment.app.FragmentManager

class FragmentStackHelper(
  val context: Context,
  val fragmentManager: FragmentManager,
  val containerId: Int
) {

  fun hasBackStack(): Boolean {
    // A null d counts as no back stack, the same as an empty one.
    return fragmentManager.d?.run { size > 0 } == true
  }
}
