/*
 * Makes text clickable: a tap runs the optional callback and resets the selection, and drawing
 * uses linkColor without an underline.
 */
package app.util

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ClickableCallbackSpan(val linkColor: Int, val onClickCallback: (() -> Unit)?) : ClickableSpan() {
    override fun onClick(textView: View) {
        onClickCallback?.invoke()
        // Throws ClassCastException unless the view is a TextView holding Spannable text;
        // selecting offset 0 collapses any tap highlight.
        Selection.setSelection((textView as TextView).text as Spannable, 0)
        textView.invalidate()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = false
        textPaint.color = linkColor
    }
}
