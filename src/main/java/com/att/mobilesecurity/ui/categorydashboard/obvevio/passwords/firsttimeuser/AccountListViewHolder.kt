/*
 * Holds the views of one row in an account list. ButterKnife looks up each annotated field in the
 * row view when the holder is constructed. The multiSelect flag and the selection callback are
 * kept as public properties for whatever code binds the row.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import evrato.adapter.webaccount.AccountListItem

class AccountListViewHolder(
    val multiSelect: Boolean,
    val selectItemClickListener: (AccountListItem) -> Unit,
    view: View
) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.accountIconHolder)
    lateinit var accountIconHolder: TextView

    @BindView(R.id.accountArrowIcon)
    lateinit var accountArrowIcon: AppCompatImageButton

    @BindView(R.id.accountWebsiteHolder)
    lateinit var accountWebsiteHolder: TextView

    @BindView(R.id.accountWebsiteLinkHolder)
    lateinit var accountWebsiteLinkHolder: TextView

    @BindView(R.id.accountStatusIcon)
    lateinit var accountStatusIcon: AppCompatImageView


    /**
     * Binding must run in the constructor, before any lateinit field is read; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    init {
        ButterKnife.bind(this, view)
    }
}
