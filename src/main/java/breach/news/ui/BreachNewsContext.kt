package breach.news.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

/**
 * [BreachNewsCenterActivity] related context
 * @param context BreachNewsCenterActivity context
 * @param fragmentManager Fragment manager instance, may be null
 */
class BreachNewsContext(
    context: BreachNewsCenterActivity,
    val fragmentManager: FragmentManager?
) {
    /**
     * Exposed as a plain Context, so callers depend only on Context rather than on the activity
     * type.
     */
    val context: Context = context
}
