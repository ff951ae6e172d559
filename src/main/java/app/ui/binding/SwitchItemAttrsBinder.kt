/*
 * Copies attribute index 1 into the description, or empty text if absent, and index 0 into the
 * icon only when set.
 */
package app.ui.binding

import android.content.res.TypedArray
import com.att.mobilesecurity.ui.custom_view.SwitchItemView

internal class SwitchItemAttrsBinder(private val view: SwitchItemView) : Function1<TypedArray, Unit> {
    override fun invoke(attrs: TypedArray): Unit {
        view.description = attrs.getString(1) ?: ""

        val iconId = attrs.getResourceId(0, -1)
        if(iconId != -1) {
            view.icon = iconId
        }
    }
}
