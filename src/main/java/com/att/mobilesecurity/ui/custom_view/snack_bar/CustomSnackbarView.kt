package com.att.mobilesecurity.ui.custom_view.snack_bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.att.mobilesecurity.R
import snackbar.SnackbarCallback

class CustomSnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), SnackbarCallback {

    init {
        View.inflate(context, R.layout.custom_snackbar_view, this)
        // Content is inflated straight into this FrameLayout; with clipToPadding off, its children
        // may also draw over the padding area.
        clipToPadding = false
    }

    override fun show() {
        // Not required for this implementation
    }

    override fun hide() {
        // Not required for this implementation
    }
}
