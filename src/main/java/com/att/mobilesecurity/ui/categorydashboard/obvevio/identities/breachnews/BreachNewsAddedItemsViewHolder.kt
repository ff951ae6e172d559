/*
 * Holds the views of one item row: a container, an add image, an icon text, a name, an arrow, an
 * account title and a view-all button. ButterKnife binds them from the given view in init.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class BreachNewsAddedItemsViewHolder (view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.socialMediaItem)
    lateinit var socialMediaItem: ConstraintLayout
    @BindView(R.id.appAdd)
    lateinit var appAdd: AppCompatImageView
    @BindView(R.id.appIcon)
    lateinit var appIcon: AppCompatTextView
    @BindView(R.id.appName)
    lateinit var appName: TextView
    @BindView(R.id.appArrow)
    lateinit var appArrow: AppCompatImageView
    @BindView(R.id.accountTitle)
    lateinit var accountTitle: TextView
    @BindView(R.id.viewAllTextButton)
    lateinit var viewAllTextButton: AppCompatTextView

    /**
     * Binding fills the lateinit fields from the view's children. Reading a field before this runs
     * throws, and a missing required view makes the bind fail.
     */
    init {
        ButterKnife.bind(this, view)
    }
}
