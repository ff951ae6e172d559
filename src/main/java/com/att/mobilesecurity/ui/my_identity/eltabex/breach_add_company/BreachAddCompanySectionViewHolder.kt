/*
 * Holds one section of the company list: a title and a horizontal RecyclerView of that section's
 * entries. The constructor binds both views and attaches the shared view pool supplied by the
 * caller. It then sets the layout, decoration and animation, and creates the inner adapter with
 * the click callback. As a result, each section forwards item clicks as string ids to whoever
 * built the holder.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company

import addcompany.BreachAddCompanyItemDecoration
import addcompany.BreachAddCompanySubItemAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.BindView
import butterknife.ButterKnife
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import com.att.mobilesecurity.R

class BreachAddCompanySectionViewHolder(
        view: View,
        viewPool: RecyclerView.RecycledViewPool,
        private val onSubItemItemClick: (String) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val logger: Logger = LoggerFactory.getLogger(BreachAddCompanySectionViewHolder::class.java)

    @BindView(R.id.breach_add_companies_section_title)
    lateinit var breachAddCompaniesSectionTitle: TextView

    @BindView(R.id.breach_add_companies_section_recycler_list)
    lateinit var breachAddCompaniesSectionRecyclerView: RecyclerView

    init {
        ButterKnife.bind(this, view)

        // One pool is shared across sections, so an inner list can reuse item views that scrolled
        // out of other sections instead of inflating new ones.
        breachAddCompaniesSectionRecyclerView.setRecycledViewPool(viewPool)

        breachAddCompaniesSectionRecyclerView.setLayoutManager(
                LinearLayoutManager(breachAddCompaniesSectionRecyclerView.context, LinearLayoutManager.HORIZONTAL, false))
        breachAddCompaniesSectionRecyclerView.addItemDecoration(
                BreachAddCompanyItemDecoration(itemView.resources, false))
        (breachAddCompaniesSectionRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // A new adapter is created for each holder, and all of them report clicks through the same
        // callback.
        val adapter = BreachAddCompanySubItemAdapter(onSubItemItemClick)
        breachAddCompaniesSectionRecyclerView.setAdapter(adapter)
    }
}
