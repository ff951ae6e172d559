/*
 * Shows breach news items in rows built by BreachNewsCenterViewHolder. Each row gets a title, a
 * description, a pluralised week count and, for subscribed items, a trailing icon on the title.
 * Callers fill the public items list and notify the adapter themselves. The holder receives
 * onItemClick when it is created, and clicks on a row's breachNewsCenter view go through the
 * holder's actionClick.
 */
package app.peltevex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterViewHolder
import ui.drawable2.DrawableLoader

class BreachNewsAdapter2(private val onItemClick: (BreachNewsCenterItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<BreachNewsCenterItem>()
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return BreachNewsCenterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_news_breach_center, parent, false
            ), onItemClick
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val breachNewsCenterViewHolder = holder as BreachNewsCenterViewHolder
        val breachNewsItem = items[i]
        breachNewsCenterViewHolder.breachNewsTitle.text =
            breachNewsItem.title
        breachNewsCenterViewHolder.breachNewsDesc.text =
            breachNewsItem.description
        // numberOfWeeks both selects the plural form and fills the format argument. For example, 1
        // picks the singular form and shows 1, while 3 picks the plural form and shows 3.
        breachNewsCenterViewHolder.breachNewsDuration.text =
            breachNewsCenterViewHolder.itemView.context.resources.getQuantityString(
                com.att.mobilesecurity.R.plurals.breach_duration,
                breachNewsItem.numberOfWeeks,
                *arrayOf<Any?>(
                    breachNewsItem.numberOfWeeks
                )
            )

        // The icon goes in the end (right) slot; the start, top and bottom drawables are null.
        if (breachNewsItem.isSubscribed) {
            breachNewsCenterViewHolder.breachNewsTitle.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                DrawableLoader.getDrawable(
                    breachNewsCenterViewHolder.itemView.context,
                    com.att.mobilesecurity.R.drawable.ic_breach_negative
                ), null
            )
        }

        // The listener captures the item bound at this position, so each rebind replaces it with
        // the new item.
        breachNewsCenterViewHolder.breachNewsCenter.setOnClickListener {
            breachNewsCenterViewHolder.actionClick(breachNewsItem)
        }


    }

    override fun getItemCount(): Int {
        return items.size
    }
}
