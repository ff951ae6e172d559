/*
 * Shows threat dictionary entries in a RecyclerView: items holds the list, each row is inflated
 * from one layout, and binding fills the title, icon, click handler and accessibility text.
 */
package threat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.my_device.threat_dictionary.content.TelraTecContentViewHolder

/**
 * Every holder created is a TelraTecContentViewHolder, and onBindViewHolder casts to it,
 * so a different holder type would throw.
 */
class TelraTecAdapter(private val onItemClick: (TelraTecContent) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<TelraTecContent> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_treat_dictionaty, parent, false)

        return TelraTecContentViewHolder(view, onItemClick)
    }

    //onBindViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TelraTecContentViewHolder).run {

            // A position beyond items leaves the holder untouched, keeping whatever it showed
            // before.
            items.getOrNull(position)?.let { item ->
                itemView.setOnClickListener ({ onItemClick(item) })

                title.text = item.title

                image.setImageResource(item.icon)

                // Screen readers hear the string resource filled with the title.
                itemView.contentDescription = itemView.context.getString(
                    R.string.content_description_threat_dictionary_item,
                    title.text
                )
            }
        }
    }


    override fun getItemCount() = this.items.size
}
