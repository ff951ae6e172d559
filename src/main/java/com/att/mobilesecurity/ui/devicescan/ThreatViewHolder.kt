/*
 * RecyclerView holder for a simple threat row with an icon and a message. ButterKnife binds both
 * views in init, and the Context passed to the constructor is held alongside them.
 */
package com.att.mobilesecurity.ui.devicescan

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class ThreatViewHolder(private val context: Context, view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.threatIcon)
    lateinit var threatIcon: AppCompatImageView

    @BindView(R.id.threatName)
    lateinit var threatMsg: TextView

    init {
        ButterKnife.bind(this, view);
    }
}
