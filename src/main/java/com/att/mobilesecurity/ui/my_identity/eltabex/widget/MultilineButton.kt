/*
 * A two-line button that keeps its accessibility content description matched to its title and
 * subtitle. Each setter writes one text view, then rebuilds the description from the new value and
 * the other view's current text.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.widget

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.att.mobilesecurity.R

class MultilineButton protected constructor() : ConstraintLayout(null, null) {

    @BindView(R.id.title) lateinit var title : TextView
    @BindView(R.id.subtitle) lateinit var subtitle : TextView

    fun setSubtitle(text: CharSequence?) {
        subtitle.text = text
        updateContentDescription(title.text, text)
    }

    fun setTitle(text: CharSequence?) {
        title.text = text
        updateContentDescription(text, subtitle.text)
    }

    fun updateContentDescription(
        title: CharSequence?,
        subtitle: CharSequence?,
    ) {
        // A null title or subtitle is formatted as an empty string, so the description is still
        // built when only one of them has been set.
        this.contentDescription = context.getString(
            R.string.content_description_multi_line_button,
            title ?: "",
            subtitle ?: ""
        )
    }
}
