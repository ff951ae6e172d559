/*
 * A RecyclerView adapter that shows each EmptyHolder in an InfoCardView wrapped in a
 * CardViewHolder.
 */
package app.viewholders

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

class InfoCardAdapter
(private val titleColor: Int, private val descColor: Int, private val backgroundColor: Int,
 list: ArrayList<EmptyHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // The list is copied at construction, so later changes to the caller's list do not reach the
    // adapter.
    private val items = arrayListOf<EmptyHolder>()

    init {
        items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val infoCardVies = InfoCardView(context)
        // A color of -1 leaves in place the color the view set from its own attributes.
        if (titleColor != -1)
            infoCardVies.setTitleTextColor(titleColor)
        if (descColor != -1)
            infoCardVies.setDescTextColor(descColor)
        if (backgroundColor != -1)
            infoCardVies.setInfoCardBackgroundColor(backgroundColor)
        return CardViewHolder(infoCardVies)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        val cardHolder = holder as CardViewHolder
        cardHolder.callbacks.setCardInfoData(items.get(position))
    }

    override fun getItemCount(): Int {
       return items.size
    }
}
