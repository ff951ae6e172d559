/*
 * A ConstraintLayout that inflates the registration progress-bar layout into itself, binds it, and
 * starts hidden.
 */
package com.att.mobilesecurity.ui.progress_screen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import app.util.setViewVisible

class ProgressScreen(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init
    {
       View.inflate(context, R.layout.reg_progress_bar_layout, this)
        ButterKnife.bind(this, this)
        // Starts hidden, so callers must show it explicitly.
        this.setViewVisible(false)
    }

}
