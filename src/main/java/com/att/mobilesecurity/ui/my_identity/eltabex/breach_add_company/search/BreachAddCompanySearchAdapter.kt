/*
 * Shows search results as rows, each with a company name and a checkbox. items is a public list
 * that callers fill and then notify about; the adapter itself only reads it. Any checkbox change
 * calls the click callback with that row's result, leaving the new selection state to the
 * callback.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company.search

import addcompanysearch.SearchResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class BreachAddCompanySearchAdapter(private val onItemClick: (SearchResult) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SearchResult>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_company_search_result, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ViewHolder) {
            // getOrNull leaves a holder unbound when position is past the end of items, for
            // example if the list shrank before a notify.
            items.getOrNull(position)?.let { item ->
                name.setText(item.company.name)
                checkbox.setChecked(item.selected)
                // The listener ignores both the button and the new checked value and passes only
                // the row's item, so a check and an uncheck produce the same call.
                checkbox.setOnCheckedChangeListener { _, _ -> onItemClick(item) }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.breach_add_companies_search_company_name)
        lateinit var name: TextView

        @BindView(R.id.breach_add_companies_search_company_selected)
        lateinit var checkbox: CheckBox

        init {
            ButterKnife.bind(this, view)
        }
    }
}
