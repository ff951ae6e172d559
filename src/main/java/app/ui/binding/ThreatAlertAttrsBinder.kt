/*
 * Fills a ThreatAlertView from attributes. Indexes 4, 3 and 0 go straight to the title, subtitle
 * and description, possibly as null. Indexes 2 and 1 label the positive and negative buttons, and
 * a null or empty value hides that button instead of setting text.
 */
package app.ui.binding

import android.content.res.TypedArray
import app.util.setVisibleOrInvisible
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView

internal class ThreatAlertAttrsBinder(private val view: ThreatAlertView) : Function1<TypedArray, Unit> {
    override fun invoke(attrs: TypedArray): Unit {
        view.titleText.text = attrs.getString(4)
        view.subTitleText.text = attrs.getString(3)
        view.descriptionText.text = attrs.getString(0)
        val positiveText = attrs.getString(2)
        // Visibility is only ever turned off here, so a present label does not make an already
        // hidden button visible again.
        if(!positiveText.isNullOrEmpty()) view.viewPositiveButton.text = positiveText
        else view.viewPositiveButton.setVisibleOrInvisible(false)

        val negativeText = attrs.getString(1)
        if(!negativeText.isNullOrEmpty()) view.viewNegativeButton.text = negativeText
        else view.viewNegativeButton.setVisibleOrInvisible(false)
    }
}
