/*
 * Declares a RecyclerView view holder with no members of its own.
 */
package com.att.mobilesecurity.ui.categorydashboard.deviceScan

import androidx.recyclerview.widget.RecyclerView

class ThreatViewHolder protected constructor() :
    RecyclerView.ViewHolder(null) {

}
