/*
 * Pairs a FragmentManager with a BreachNewsDetailsActivity, which the init block stores as a plain
 * Context.
 */
package app.entitlement.util

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailsActivity

class BreachNewsContext(
    context: BreachNewsDetailsActivity,
    val fragmentManager: FragmentManager) {
    val context: Context

    init {
        this.context = context
    }
}
