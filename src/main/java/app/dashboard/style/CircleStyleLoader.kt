/*
 * Reads a circle view's styled attributes. Three color resource ids go into shared int refs for
 * the caller, and the stroke width is set on the view directly.
 */
package app.dashboard.style

import android.content.Context
import android.content.res.TypedArray
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView
import kotlin.jvm.internal.Ref

class CircleStyleLoader(private val activeColorRef: Ref.IntRef, private val inactiveColorRef: Ref.IntRef, private val backgroundColorRef: Ref.IntRef, private val circleView: CircleWithBorderView, private val context: Context) : Function1<TypedArray, Unit> {

    override fun invoke(array: TypedArray) {
        // Indexes are positions in the styleable array passed in, and each color falls back to its
        // default resource when the attribute is unset.
        activeColorRef.element = array.getResourceId(1, R.color.layout_dashboard_segment_circle_color)
        inactiveColorRef.element = array.getResourceId(3, R.color.layout_dashboard_segment_circle_color_inactive)
        backgroundColorRef.element = array.getResourceId(2, R.color.layout_dashboard_segment_circle_color_bg)
        // An unset width falls back to the dimension resource, in pixels.
        circleView.strokeWidth = array.getDimension(0, context.resources.getDimension(R.dimen.layout_dashboard_segment_progress_bar_thickness))
    }
}
