/*
 * RecyclerView adapter showing one row per permission group from the public items list, each row
 * inflated into a PermissionViewHolder. Binding looks up the display model for the group's name in
 * the holder's model map to fill the icon, title and a pluralized grantee count; rows for groups
 * with no model leave those views untouched. Both the row and its details button pass the bound
 * item to the same click callback.
 */
package app.list

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.oblevo.PermissionViewHolder
import app.network.loader.ClientHolder
import app.privacy.advisor.PermissionGroupGranteesInfo

class PermissionGroupAdapter(
    private val context: Context,
    private val iconLookup: ClientHolder,
    private val permissionGroupModels: PermissionGroupModels,
    private val onItemClick: (PermissionGroupGranteesInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder; nothing here adds to it or sends change
     * notifications, so both are done from outside.
     */
    val items = ArrayList<PermissionGroupGranteesInfo>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.permission_item, viewGroup, false
        )
        return PermissionViewHolder(
            v,
            permissionGroupModels,
            context,
            iconLookup,
            onItemClick = onItemClick
        )
    }

    override fun onBindViewHolder(recyclerViewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = recyclerViewHolder as PermissionViewHolder
        val item = items[i]
        val androidPackageGroup = item.permissionGroupInfo().name
        val permissionGroupModel = holder.permissionGroupModels.modelsMap[androidPackageGroup]
        if (permissionGroupModel != null) {
            holder.permissionIcon.setImageDrawable(getPermissionGroupIcon(holder, permissionGroupModel))
            holder.permissionName.text = holder.context.resources.getString(permissionGroupModel.groupsName)
            // The grantee count is passed twice: once to choose the plural form and once as the
            // format argument, e.g. 3 grantees picks the "other" form and prints 3.
            holder.description.text = holder.context.resources.getQuantityString(
                permissionGroupModel.groupsWithAppsNumberId, item.grantees().size, item.grantees().size
            )
        }
        holder.detailsButton.setOnClickListener { onItemClick.invoke(item) }
        holder.itemView.setOnClickListener {
            this@PermissionGroupAdapter.onItemClick.invoke(item)
        }
    }

    /**
     * Loads the group's icon and tints it black with SRC_ATOP, so the color replaces the icon's
     * pixels while keeping its shape; a null drawable for the id makes the !! throw.
     */
    private fun getPermissionGroupIcon(
        holder: PermissionViewHolder,
        androidPermissionGroupModel: AndroidPermissionGroupModel
    ): Drawable {
        val icon = ContextCompat.getDrawable(holder.context, androidPermissionGroupModel.groupIconId)
        val color = ContextCompat.getColor(holder.itemView.context, R.color.black)
        DrawableCompat.setTintMode(icon!!, PorterDuff.Mode.SRC_ATOP)
        DrawableCompat.setTint(icon, color)
        return icon
    }
}
