/*
 * Empty RecyclerView view holder with a protected no-argument constructor.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.common

import androidx.recyclerview.widget.RecyclerView

class YourIdItemViewHolder protected constructor() : RecyclerView.ViewHolder(null) {

}
