/*
 * Binds SubscriptionOption items to rows that show a name, a formatted rate and a check image. A
 * single selectedPosition field marks the chosen row. Each view holder gets a
 * SelectedPositionListener, which updates that field and rebinds the list.
 */
package app.subscription3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.settings.change_subscription.SubscriptionOptionViewHolder
import java.util.ArrayList

class SubscriptionOptionAdapter : RecyclerView.Adapter<SubscriptionOptionViewHolder>() {

    val options = ArrayList<SubscriptionOption>()
    /**
     * Starts at -1 until SelectedPositionListener stores a position.
     */
    var selectedPosition: Int = -1

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(vh: SubscriptionOptionViewHolder, item: Int) {
        // getOrNull leaves the row unbound instead of throwing when the index is out of range.
        val option = options.getOrNull(item)
        if (option != null) {
            val selectedPosition = selectedPosition

            vh.subscriptionOptionView.setOnClickListener {
                vh.onOptionClicked()
            }

            // Compares against the holder's current adapterPosition, not the bind index argument.
            val selectedVal = selectedPosition == vh.adapterPosition
            val checkImageRes =
                if (selectedVal) R.drawable.ic_subscription_check_checked else R.drawable.ic_subscription_check_empty
            vh.checkImage.setImageResource(checkImageRes)
            vh.nameText.text = option.displayName
            // A blank rate is shown as it stands, for example the empty rate of Remove, rather
            // than through the rate format string.
            vh.rateText.text =
                if (option.rate.isNotBlank()) vh.itemView.context.getString(R.string.settings_subscription_rate, option.rate) else option.rate

            // Only unselected rows get the not-selected suffix, so a selected row's description is
            // just its name plus any rate.
            val selectedValDesc =
                if (selectedVal) "" else vh.itemView.context.getString(R.string.content_description_settings_subscription_option_not_selected)
            val rateString = when (option.rate.isNotBlank()) {
                true -> {
                    vh.itemView.context.getString(R.string.content_description_subscription_rate_per_month, option.rate)
                }
                false -> option.rate
            }
            // The parts are joined with no separator added here. For example, an unselected
            // Downgrade reads name, then per-month rate text, then not-selected text.
            vh.subscriptionOptionView.contentDescription = "${option.displayName}$rateString$selectedValDesc"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, item: Int): SubscriptionOptionViewHolder {
        // Inflate the custom layout
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val contactView = inflater.inflate(R.layout.layout_subscription_option, parent, false)

        // Return a new holder instance
        val listener = SelectedPositionListener(this)
        return SubscriptionOptionViewHolder(
                contactView, listener
        )
    }
}
