/*
 * Sets a view's bottom padding from the insets' d value and keeps its left, top and right padding,
 * then returns WindowInsetsCompat.b.
 */
package dashboard2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import u3.t_2

class CategoryDashboardInsetsListener : t_2
{
    override fun b(
        compat: WindowInsetsCompat,
        view: View,
    ): WindowInsetsCompat
    {
        // navigation bar insets
        val insets = compat.f(2)
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.d)
        return WindowInsetsCompat.b
    }
}
