/*
 * Inflates the custom_snackbar_view layout into itself and acts as a Material snackbar content
 * view callback, with both content animation hooks left empty so the content adds no motion of its
 * own.
 */
package com.att.mobilesecurity.ui.custom_view.snack_bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.att.mobilesecurity.R
import com.google.android.material.snackbar.ContentViewCallback

class CustomSnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), ContentViewCallback {

    init {
        View.inflate(context, R.layout.custom_snackbar_view, this)
        // Lets the inflated children draw into this view's padding instead of being cut off at it.
        clipToPadding = false
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // Not required for this implementation
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // Not required for this implementation
    }
}
