/*
 * Sets the preference view's title from attribute index 0, using an empty string when it is
 * missing.
 */
package app.ui.binding

import android.content.res.TypedArray
import com.att.mobilesecurity.ui.custom_view.PreferenceValueView

internal class PreferenceValueBinder(private val view: PreferenceValueView) :
    Function1<TypedArray, Unit> {
    override fun invoke(attrs: TypedArray): Unit {
        view.preferenceTitleText.setText(attrs.getString(0) ?: "")
    }
}
