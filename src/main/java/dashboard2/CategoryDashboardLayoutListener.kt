/*
 * On each global layout, stores a vertical offset taken from the root layout's insets in the
 * activity, then publishes the up button's window bounds to the view model's showcase state.
 */
package dashboard2

import android.view.ViewTreeObserver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import kotlinx.coroutines.flow.update

class CategoryDashboardLayoutListener(
    private val activity: CategoryDashboardActivity,
    private val position: IntArray,
)
    : ViewTreeObserver.OnGlobalLayoutListener
{
    override fun onGlobalLayout()
    {
        val binding = activity.binding
        // system bar insets
        val insets = androidx.core.view.f_2.e_2.a(binding.rootLayout)?.f(7)
        // The offset is the negated b value of the insets, or 0 when the root layout yields none;
        // for example, b = 24 gives -24f.
        val topOffset = if (insets != null) (-insets.b).toFloat() else 0f
        activity.initialOffset = Offset(0f, topOffset)
        // The caller-owned position array is overwritten with the button's window x and y on every
        // layout pass.
        binding.upButton.getLocationInWindow(position)
        val viewModel = activity.viewModel
        // Both width and height come from the button height, so the rect is a square placed at
        // that window location.
        val upButtonBounds = Rect(
            position[0].toFloat(),
            position[1].toFloat(),
            position[0] + binding.upButton.height.toFloat(),
            position[1] + binding.upButton.height.toFloat()
        )
        viewModel.showcaseState.update { it.copy(upButtonBounds = upButtonBounds) }
    }
}
