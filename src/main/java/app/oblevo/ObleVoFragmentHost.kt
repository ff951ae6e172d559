/*
 * Gives fragment code the activity as a Context, an optional FragmentManager and the
 * fragmentContainer view id where fragments are placed.
 */
package app.oblevo

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.att.mobilesecurity.R.id as ViewIdResources
import com.att.mobilesecurity.ui.oblevo.ObleVoActivity

class ObleVoFragmentHost(
    context: ObleVoActivity,
    val fragmentManager: FragmentManager?
) {
    val context: Context = context
    val fragmentContainerId: Int = ViewIdResources.fragmentContainer
}
