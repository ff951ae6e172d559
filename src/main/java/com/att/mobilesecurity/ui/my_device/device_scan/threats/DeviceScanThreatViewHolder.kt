package com.att.mobilesecurity.ui.my_device.device_scan.threats

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

// The item view is handed to the base class as null.
@Suppress("NULL_FOR_NONNULL_TYPE")
@SuppressLint("NonConstantResourceId")
class DeviceScanThreatViewHolder protected constructor() : RecyclerView.ViewHolder(null)
