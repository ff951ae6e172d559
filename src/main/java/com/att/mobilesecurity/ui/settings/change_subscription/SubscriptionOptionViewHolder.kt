/*
 * Holds one subscription option row's container, name and rate texts and check image, plus an Int
 * callback. ButterKnife binds the views in init, so they are usable once the constructor returns.
 */
package com.att.mobilesecurity.ui.settings.change_subscription

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class SubscriptionOptionViewHolder(view: View, val clickListener: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.subscription_option_view)
    lateinit var subscriptionOptionView: ConstraintLayout
    @BindView(R.id.subscription_option_name_text)
    lateinit var nameText: TextView
    @BindView(R.id.subscription_option_rate_text)
    lateinit var rateText: TextView
    @BindView(R.id.subscription_option_check_image)
    lateinit var checkImage: ImageView

    init {
        ButterKnife.bind(this, view)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
