/*
 * RecyclerView holder for a threat alert row. It binds the app icon, app name, threat name, title
 * initials and details button through ButterKnife when it is built, and also holds a
 * ThreatFormatter and a click callback that takes an IxveTecInfo.
 */
package com.att.mobilesecurity.ui.devicescan

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.security.event.ThreatFormatter
import app.threats.IxveTecInfo
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class ThreatAlertViewHolder(
    private val securityUtils: ThreatFormatter,
    view: View,
    private val itemClickListener: (IxveTecInfo) -> Unit
) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.appIcon)
    lateinit var appIcon: AppCompatImageView

    @BindView(R.id.appName)
    lateinit var appName: TextView

    @BindView(R.id.threatName)
    lateinit var threatName: TextView

    @BindView(R.id.threatTitleInitials)
    lateinit var threatTitleInitials: TextView

    @BindView(R.id.detailsButton)
    lateinit var detailsButton: AppCompatImageButton

    init {
        // Binding must run in init, before anything reads the lateinit views; any read made
        // earlier throws.
        ButterKnife.bind(this, view);
    }
}
