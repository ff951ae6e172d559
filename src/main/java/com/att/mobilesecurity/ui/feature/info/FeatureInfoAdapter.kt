/*
 * RecyclerView adapter that lists the content entries of one InfoTopic. Each entry's header flag
 * picks its layout, and its optional title and description string resources fill the two text
 * views, which are hidden when absent. One view holder class binds both layouts through
 * ButterKnife.
 */
package com.att.mobilesecurity.ui.feature.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.info.InfoTopic
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class FeatureInfoAdapter(private val info: InfoTopic) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return info.content.size
    }

    override fun onBindViewHolder(holderViews: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holderViews as FeatureInfoViewHolder
        // getOrNull leaves the holder untouched for an index with no entry instead of throwing.
        val content = info.content.getOrNull(position)
        if (content != null) {
            // Each branch sets visibility explicitly, so a recycled holder never keeps a previous
            // entry's hidden or shown state.
            val title: Int? = content.title
            if (title != null) {
                viewHolder.title.visibility = View.VISIBLE
                viewHolder.title.setText(title)
            } else {
                viewHolder.title.visibility = View.GONE
            }
            val descr: Int? = content.description
            if (descr != null) {
                viewHolder.descirption.visibility = View.VISIBLE
                viewHolder.descirption.setText(descr)
            } else {
                viewHolder.descirption.visibility = View.GONE
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val content = info.content.getOrNull(position)
        // Only an explicit true selects item_feature_info; false or null header, or a missing
        // entry, selects item_feature_info_topic.
        return if (content?.header == java.lang.Boolean.TRUE) {
            R.layout.item_feature_info
        } else {
            R.layout.item_feature_info_topic
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is the layout resource id from getItemViewType, inflated directly.
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FeatureInfoViewHolder(v)
    }

    /**
     * The same bindings are used for both layouts, so each inflated layout is bound for both the
     * title and the description text ids.
     */
    class FeatureInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.feature_info_title_text)
        lateinit var title: TextView

        @BindView(R.id.feature_info_description_text)
        lateinit var descirption: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
