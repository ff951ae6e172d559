/*
 * Holds the three views of one company entry and binds them with ButterKnife in the constructor,
 * so an adapter can set them directly.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import com.att.mobilesecurity.R

class BreachAddCompanyItemViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    private val logger: Logger = LoggerFactory.getLogger(BreachAddCompanyItemViewHolder::class.java)

    @BindView(R.id.item_add_companies_list_item_image)
    lateinit var breachAddCompaniesListItemRoot: View

    @BindView(R.id.item_breach_add_companies_list_item_image_button)
    lateinit var breachAddCompaniesListItemImage: ImageView

    @BindView(R.id.item_breach_add_companies_list_item_image_title)
    lateinit var breachAddCompaniesListItemTitle: TextView

    init {
        // Binding against the passed view, not an activity, limits the lookup to this row. The
        // lateinit fields cannot be used until this runs.
        ButterKnife.bind(this, view)
    }
}
