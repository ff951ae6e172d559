package app.contacts2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

/**
 * A row of the contact info list. The row's views are bound when the holder is created; [bind]
 * shows one item.
 */
abstract class ContactItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    init {
        ButterKnife.bind(this, view)
    }

    abstract fun bind(item: ContactInfo)
}
