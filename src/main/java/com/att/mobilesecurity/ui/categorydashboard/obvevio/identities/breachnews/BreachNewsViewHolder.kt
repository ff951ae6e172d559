package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

/**
 * All four TextViews are lateinit. Reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
class BreachNewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @BindView
    lateinit var viewAllTextButton: TextView

    @BindView
    lateinit var storyTitle: TextView

    @BindView
    lateinit var storyLastUpdateText: TextView

    @BindView
    lateinit var storyDescription: TextView

    init {
        ButterKnife.a(view, this)
    }
}
