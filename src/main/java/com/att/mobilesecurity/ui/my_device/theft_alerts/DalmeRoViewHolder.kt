package com.att.mobilesecurity.ui.my_device.theft_alerts

import androidx.recyclerview.widget.RecyclerView

// The item view is handed to the base class as null.
@Suppress("NULL_FOR_NONNULL_TYPE")
class DalmeRoViewHolder protected constructor() : RecyclerView.ViewHolder(null)
