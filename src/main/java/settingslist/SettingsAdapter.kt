/*
 * Shows the settings list in a RecyclerView: each row inflates settings_item and binds the item at
 * its position along with the one shared click callback.
 */
package settingslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsItem
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.settings.list.SettingsItemViewHolder

/**
 * The settings list: one row a settings item; a tap hands the item to onItemClicked.
 */
class SettingsAdapter(private val onItemClicked: (SettingsItem) -> Unit) :
    RecyclerView.Adapter<SettingsItemViewHolder>() {

    /**
     * Filled by callers; rows read it by index and getItemCount reports its size, so a row's
     * position is its index here.
     */
    val items: MutableList<SettingsItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsItemViewHolder =
        SettingsItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_item, parent, false))

    override fun onBindViewHolder(holder: SettingsItemViewHolder, position: Int) {
        holder.bind(items[position], onItemClicked)
    }

    override fun getItemCount(): Int = items.size
}
