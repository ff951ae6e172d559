package com.att.mobilesecurity.ui.settings.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsItem
import app.util.setViewVisible
import butterknife.ButterKnife

/**
 * One row of the settings list: its title, the value under it and, on the privacy choices row,
 * its icon.
 */
class SettingsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var title: TextView
    lateinit var subtitle: TextView
    lateinit var privacyChoiceIcon: ImageView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(item: SettingsItem, onItemClicked: (SettingsItem) -> Unit) {
        title.text = item.title
        subtitle.text = item.subtitle
        subtitle.setViewVisible(item.subtitle != null)
        privacyChoiceIcon.setViewVisible(item.showsPrivacyChoices)
        itemView.setOnClickListener { onItemClicked(item) }
    }
}
