/*
 * Holds one permission-group row for a RecyclerView. When it is built, ButterKnife fills the four
 * nullable view fields from the row view. The constructor also keeps the group models, context,
 * ClientHolder and a callback that takes a PermissionGroupGranteesInfo.
 */
package com.att.mobilesecurity.ui.oblevo

import app.privacy.advisor.PermissionGroupGranteesInfo
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import list.PermissionGroupModels
import app.network.loader.ClientHolder
import com.att.mobilesecurity.R

internal class PermissionViewHolder(view: View, private val permissionGroupModels: PermissionGroupModels, private val context: Context, private val drawableUtils: ClientHolder, private val itemClickListener: (PermissionGroupGranteesInfo) -> Unit) : RecyclerView.ViewHolder(view) {
    @JvmField
    @BindView(R.id.noOfApps)
    var description: TextView? = null

    @JvmField
    @BindView(R.id.detailsButton)
    var detailsButton: AppCompatImageButton? = null

    @JvmField
    @BindView(R.id.permissionIcon)
    var permissionIcon: AppCompatImageView? = null

    @JvmField
    @BindView(R.id.permissionName)
    var permissionName: TextView? = null

    init {

        // Kotlin runs field initializers and init blocks in declaration order, so this bind comes
        // after the "= null" assignments above and is not overwritten by them.
        ButterKnife.bind(this, view)
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
