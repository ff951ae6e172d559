/*
 * Holds a story row's view-all button, title, last update text and description, bound from the
 * given view by ButterKnife when the holder is built.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class BreachNewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @BindView(R.id.viewAllTextButton)
    lateinit var viewAllTextButton: TextView

    @BindView(R.id.storyTitle)
    lateinit var storyTitle: TextView

    @BindView(R.id.storyLastUpdateText)
    lateinit var storyLastUpdateText: TextView

    @BindView(R.id.storyDescription)
    lateinit var storyDescription: TextView

    /**
     * A missing required view makes this bind fail during construction.
     */
    init {
        ButterKnife.bind(this, view)
    }
}
