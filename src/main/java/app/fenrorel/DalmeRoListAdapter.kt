/*
 * Binds DalmeRoItemModel rows to DalmeRoListViewHolder views inflated from theft_alert_card_item,
 * showing an icon, a name and a switch whose changes go to the holder's switchClickListener. The
 * onToggle callback given to the adapter is passed into every holder it creates.
 */
package app.fenrorel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dalmero.DalmeRoListViewHolder

class DalmeRoListAdapter(private val onToggle: (DalmeRoItemModel, Boolean) -> Unit) : RecyclerView.Adapter<DalmeRoListViewHolder>() {
    private val items: MutableList<DalmeRoItemModel> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DalmeRoListViewHolder, position: Int) {
        val dalmeRoModel = items[position]
        holder.dalmeRoItemIcon.setImageResource(dalmeRoModel.icon)
        holder.dalmeRoItemName.setText(dalmeRoModel.featureName)
        // Removes the listener left by an earlier binding of this recycled holder, so assigning
        // isChecked below does not report a toggle.
        holder.dalmeRoItemAppSwitch.setOnCheckedChangeListener(null)
        holder.dalmeRoItemAppSwitch.isChecked = dalmeRoModel.isChecked
        holder.dalmeRoItemAppSwitch.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { button, isChecked ->
            holder.switchClickListener(dalmeRoModel, isChecked)
            // Re-applies the new state to the button after the holder has handled the change.
            button.isChecked = isChecked
        })
        if(dalmeRoModel.isToggleVisible){
            holder.dalmeRoItemAppSwitch.visibility = View.VISIBLE
        }else{
            // INVISIBLE keeps the switch's layout space in the row, unlike GONE.
            holder.dalmeRoItemAppSwitch.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DalmeRoListViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // used for layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.theft_alert_card_item, parent, false)
        return DalmeRoListViewHolder(onToggle, view)
    }
}
