/*
 * A RecyclerView adapter for monitored companies. The activity fills and replaces its public items
 * list and selectionMode flag, then calls notifyDataSetChanged itself. Each bind fills the title
 * and subtitle and sets the checkbox's visibility and checked state. It also chooses an
 * accessibility description that matches the selection state. Checkbox taps report the company and
 * its current position through onItemToggle.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.monitored_companies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import monitoredcompanies.MonitoredCompany
import viewutils.setItemInfo
import app.util.setViewVisible

class MonitoredCompaniesAdapter(
    val onItemToggle: (MonitoredCompany, Int) -> Unit) :
    RecyclerView.Adapter<MonitoredCompaniesAdapter.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    val items = ArrayList<MonitoredCompany>()

    /**
     * The id is the company guid's hashCode. It falls back to the position when the position is
     * out of range or the company or guid is null. For example, a null guid at position 3 gives id
     * 3. Two guids with equal hash codes get the same id.
     */
    override fun getItemId(position: Int) = items.getOrNull(position)?.company?.guid?.hashCode()?.toLong() ?: position.toLong()

    var selectionMode = false

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions past the end of the list are left unbound instead of throwing.
        val item = items.getOrNull(position) ?: return
        holder.title.text = item.title
        holder.subTitle.text = item.subtitle
        holder.checkbox.setViewVisible(selectionMode)
        holder.checkbox.isChecked = item.checked
        // adapterPosition is read at click time, not at bind time, so it follows later moves and
        // can be RecyclerView.NO_POSITION (-1) while an update is pending.
        holder.checkbox.setOnClickListener { onItemToggle(item, holder.adapterPosition) }
        // Selected and unselected descriptions apply only in selection mode; otherwise the plain
        // description is used whatever item.checked holds.
        val titleRes = when {
            selectionMode && item.checked -> R.string.monitored_companies_list_item_content_description_selected
            selectionMode && !item.checked -> R.string.monitored_companies_list_item_content_description_unselected
            else -> R.string.monitored_companies_list_item_content_description
        }
        val description = holder.title.context.resources.getString(
            titleRes,
            item.title,
            item.subtitle )
        holder.setItemInfo(itemCount, description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_monitored_company, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ButterKnife.bind(this, itemView)
        }

        @BindView
        lateinit var title: TextView

        @BindView
        lateinit var subTitle: TextView

        @BindView(R.id.breach_add_companies_search_company_selected)
        lateinit var checkbox: CheckBox

    }
}
