/*
 * RecyclerView adapter that lists monitored items, each row showing the item's display text and a
 * delete button. The activity refills items directly and then notifies the adapter, and
 * getItemCount and each bind read that list. Binding sets the title and the delete click handler.
 * It also sets spoken descriptions that give the row's position and a form of the masked value
 * with its mask characters counted.
 */
package com.att.mobilesecurity.ui.my_identity.priteno.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ItemClickListener
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import monitoreditems.MonitoredItem
import monitoring.NoopNetworkMonitor
import ui.ViewUtils
import utils.StringUtils2
import utils.StringUtils3

class MonitoredInfoAdapter(
        val onItemClick: (MonitoredItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable: the activity clears and refills it in showItems and then calls
     * notifyDataSetChanged.
     */
    val items = ArrayList<MonitoredItem>()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as UserInformationViewHolder

        // A position outside the list is skipped, leaving the row as it was.
        items.getOrNull(i)?.let {
            val totalItemsCount = itemCount

            holder.itemTitle!!.text = it.displayValue
            // The listener receives this adapter and the item being bound now.
            holder.deleteButton!!.setOnClickListener(ItemClickListener(this, it, 8))

            val itemTitle = holder.itemTitle!!.text.toString()

            // Spoken form of a masked value: the text before the mask, the number of
            // masked characters, then the rest without mask characters.
            val letters = itemTitle.substringBefore("*")
            // substringAfter drops the first '*' and replace removes the rest. Example "ab***cd":
            // letters is "ab", digits is "cd", prevStarsCount is 3 and digitsAdded is "3*".
            val digits = itemTitle.substringAfter("*", itemTitle).replace("*", "")

            val prevStarsCount = itemTitle.count { char -> char == '*' }
            val digitsAdded = if (prevStarsCount > 0) "$prevStarsCount*" else ""

            val nextTitle =
                    StringUtils3.appendAll(StringUtils2.builderOf(letters), digitsAdded, digits)

            holder.deleteButton!!.run {
                // The list-size header is added only to the first row.
                val descriptionHeader = if (holder.adapterPosition == 0) {
                    context.resources.getQuantityString(
                            R.plurals.content_description_common_list,
                            totalItemsCount,
                            totalItemsCount)
                } else {
                    ""
                }

                // Joins the header, the button's current description and an "item n of total"
                // string; for the third of five rows the last part is built from 3 and 5.
                contentDescription = listOfNotNull(
                        descriptionHeader,
                        contentDescription,
                        context.resources.getQuantityString(R.plurals.content_description_common_list_item,
                                totalItemsCount,
                                holder.adapterPosition + 1,
                                totalItemsCount)
                ).joinToString(", ")

                // The row's description combines the spoken title with the remove-item text, and
                // ViewUtils also receives the holder and the total count.
                ViewUtils.setListItemContentDescription(
                        holder,
                        totalItemsCount,
                        NoopNetworkMonitor.accessibleText(nextTitle) + holder.itemTitle!!.context.getString(
                                R.string.identity_monitoring_remove_email_content_description
                        )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without attaching, because RecyclerView adds the view to the parent itself; the
        // view type i is ignored because every row uses the same layout.
        val view = inflater.inflate(R.layout.item_monitored_info, parent, false)

        return UserInformationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    inner class UserInformationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField @BindView(R.id.item_title) var itemTitle: TextView? = null
        @JvmField @BindView(R.id.delete_button) var deleteButton: ImageButton? = null

        init {
            // Fills itemTitle and deleteButton through the matching _ViewBinding class.
            ButterKnife.bind(this, view)
        }
    }

}
