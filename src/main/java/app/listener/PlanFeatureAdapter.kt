/*
 * Shows a list of plan feature strings in a RecyclerView, one inflated plan_feature_item row per
 * string. Each bound row gets its text, a spoken content description that places it within the
 * list, and a click handler that forwards to planFeatureItemClickListener. Row-level clicking is
 * hidden from accessibility services by FeatureAccessibilityDelegate, so the content description
 * is what gets announced.
 */
package app.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.onboarding.selectplan.PlanFeatureViewHolder

class PlanFeatureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<String>()
    /**
     * Must be assigned before the first bind; reading the lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var planFeatureItemClickListener: View.OnClickListener

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as PlanFeatureViewHolder
        // getOrNull leaves a row unbound instead of throwing when the position is outside items.
        items.getOrNull(position)?.let {
            val clickListener = planFeatureItemClickListener
            holder.planFeatureTextView.text = it
            bindContentDescriptions(holder, it, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.plan_feature_item, parent, false)
        return PlanFeatureViewHolder(view)
    }

    /**
     * The parts are joined with ", ". For items [A, B, C]: row 0 gets the list-intro plural for 3,
     * then "A", then the item plural with arguments 1 and 3. Row 2 gets "C", the item plural with
     * 3 and 3, then the end-of-list string. A single-item list gets both the intro and the end
     * marker.
     */
    private fun bindContentDescriptions(holder: PlanFeatureViewHolder, item: String, clickListener: View.OnClickListener) {
        val itemsCount = items.size
        val itemContentDescription = listOfNotNull(
                when {
                    holder.adapterPosition == 0 -> holder.itemView.context.resources.getQuantityString(
                            R.plurals.content_description_common_list,
                            itemsCount,
                            itemsCount
                    )
                    else -> null
                },
                item,
                holder.itemView.context.resources.getQuantityString(
                        R.plurals.content_description_common_list_item,
                        itemsCount,
                        holder.adapterPosition + 1,
                        itemsCount
                ),
                when {
                    holder.adapterPosition == itemsCount - 1 -> holder.itemView.context.getString(R.string.content_description_common_list_end_of_list)
                    else -> null
                }
        ).joinToString(separator = ", ")

        with (holder.itemView) {
            contentDescription = itemContentDescription
            setOnClickListener { clickListener.onClick(it) }
            accessibilityDelegate = FeatureAccessibilityDelegate()
        }
    }
}
