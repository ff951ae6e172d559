/*
 * Extends the feature info row with a subtitle that is shown only when the item carries one.
 */
package com.att.mobilesecurity.ui.calls.carrier_agnostic

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import carrieragnostic.CallFeatureItem
import app.util.setViewVisible
import com.att.mobilesecurity.R

class CallFeatureHeaderViewHolder(itemView: View) : CallFeatureInfoViewHolder(itemView) {

    @BindView(R.id.sub_title)
    lateinit var subTitle: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bindInfo(info: CallFeatureItem?) {
        super.bindInfo(info)
        // A null item or a null subtitle hides the view, so a recycled row never shows a stale
        // subtitle.
        subTitle.setViewVisible(info?.subTitle != null)
        info?.subTitle?.let { text ->
            subTitle.setText(text)
        }
    }
}
