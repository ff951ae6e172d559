/*
 * Renders each plan as a row with a title, an optional description, a price, a tier star and a
 * selection mark, and nests that plan's feature list inside the row. selectedPosition decides
 * which single row is highlighted. Clicks on a row go through ItemClickListener, created with the
 * adapter and holder; clicks on a feature go through PlanSelectClickListener, created with the
 * adapter and the row position. Each bind rebuilds the row's content description from the
 * selection state, the tier, the title, the description and the price.
 */
package com.att.mobilesecurity.ui.onboarding.selectplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dashboard2.ItemClickListener
import app.listener.PlanFeatureAdapter
import app.listener.PlanSelectClickListener
import app.listener.SelectPlanItem
import app.util.setViewVisible
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import premium.provisioning.PlanType

internal class SelectPlanAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal val items = ArrayList<SelectPlanItem>()
    /**
     * -1 matches no position, so no row is highlighted until a list is loaded and a position is
     * set.
     */
    internal var selectedPosition = -1

    override fun getItemCount() = items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PlanItemHolder.
        val holder = viewHolder as PlanItemHolder
        val isItemSelected = selectedPosition == position
        // A position with no item leaves the recycled holder's old content in place.
        items.getOrNull(position)?.let { item ->
            val clickListener = PlanSelectClickListener(this, position)

            val isItemPremium = item.itemType == PlanType.PREMIUM
            holder.star.apply {
                setImageResource(if (isItemPremium) R.drawable.ic_star_enabled else R.drawable.ic_smart_block_disabled_star)
            }
            holder.title
                .setText(item.title)
            // Text is set only when a description exists; the next line hides the view otherwise,
            // so a recycled row's stale text stays hidden.
            item.description?.let {
                holder.description.setText(it)
            }
            holder.description.setViewVisible(item.description != null)

            holder.price.apply {
                setText(item.price)
                // The price colour depends on the tier; the selected branch below overrides it,
                // and the unselected branch leaves this tier colour in place.
                setTextColor(ContextCompat.getColor(context,  if (isItemPremium) R.color.black_primary_color else R.color.gray_text_color))
                setContentDescription(item.priceContentDescription)
            }

            // Both branches set the background, the tick and the title colour, so a recycled
            // holder never keeps another row's selection look.
            if (isItemSelected) {
                holder.itemView.setBackgroundResource(R.drawable.select_plan_layout_background)
                holder.checkBox.setImageResource(R.drawable.ic_smart_block_enabled)
                holder.title.setTextColor(ContextCompat.getColor(holder.title.context,  R.color.blue_dark_secondary_color))
                holder.price.setTextColor(ContextCompat.getColor(holder.price.context,  R.color.blue_dark_secondary_color))
            } else {
                // Resource 0 removes the background.
                holder.itemView.setBackgroundResource(0)
                holder.checkBox.setImageResource(R.drawable.ic_smart_block_disabled)
                holder.title.setTextColor(ContextCompat.getColor(holder.title.context,  R.color.black_primary_color))
            }

            holder.planFeaturesRecyclerView.run {
                // Each holder creates one PlanFeatureAdapter on first use and reuses it; only its
                // items and listener are replaced on each bind.
                adapter = holder.featuresAdapterLazy.value
                (adapter as PlanFeatureAdapter).run {
                    val featureItems = item.listOfFeatures
                    items.clear()
                    items.addAll(featureItems)
                    // The listener carries this row's position, so tapping a feature acts on the
                    // plan it belongs to.
                    itemClickListener = clickListener
                    notifyDataSetChanged()
                }

            }
            // Null parts become empty strings, so a missing description leaves two adjacent spaces
            // in the joined text rather than breaking the sentence order.
            holder.itemView.contentDescription =
                listOf(holder.itemView.context.getString(if (isItemSelected) R.string.plan_select_plus_selected else R.string.plan_select_plus_not_selected),
                    holder.itemView.context.getString(if (isItemPremium) R.string.plan_select_plus_gold_star else R.string.plan_select_plus_silver_star),
                    holder.title.text ?: "",
                    holder.description.text ?: "",
                    holder.price.contentDescription ?: "")
                    .joinToString(" ")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.select_plan_item, parent, false)

        // The click listener is attached once, when the holder is created, rather than on each
        // bind.
        return PlanItemHolder(itemView).apply { itemView.setOnClickListener(ItemClickListener(this@SelectPlanAdapter, this, 2)) }
    }

    internal class PlanItemHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.select_plan_title)
        lateinit var title: TextView
        @BindView(R.id.select_plan_desc)
        lateinit var description: TextView
        @BindView(R.id.select_plan_price)
        lateinit var price: TextView
        @BindView(R.id.select_plan_star)
        lateinit var star: ImageView
        @BindView(R.id.select_plan_tick)
        lateinit var checkBox: ImageView
        @BindView(R.id.plan_features_recycler_view)
        lateinit var planFeaturesRecyclerView: RecyclerView
        /**
         * The nested features adapter is created on first access per holder and then kept for the
         * holder's lifetime.
         */
        internal val featuresAdapterLazy = lazy { PlanFeatureAdapter() }

        init {
            ButterKnife.bind(this, view)
        }
    }

}
