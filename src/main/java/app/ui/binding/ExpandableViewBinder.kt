/*
 * Applies styled attributes to an ExpandableView: index 1 is the required title, and index 0 is an
 * optional target resource id.
 */
package app.ui.binding

import android.content.res.TypedArray
import com.att.mobilesecurity.ui.custom_view.ExpandableView

internal class ExpandableViewBinder(private val view: ExpandableView) :
    Function1<TypedArray, Unit> {
    override fun invoke(attrs: TypedArray): Unit {
        // A missing title attribute throws IllegalArgumentException.
        view.titleText.setText(attrs.getString(1) ?: throw IllegalArgumentException())
        val resourceId: Int? = attrs.getResourceId(0, -1)
        view.targetId = resourceId
        // -1 means no target was set in the attributes
        if (resourceId != null && resourceId == -1) {
            view.targetId = null
        }
    }
}
