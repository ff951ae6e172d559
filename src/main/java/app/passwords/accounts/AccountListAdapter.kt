/*
 * Displays account rows in a RecyclerView. updateItems replaces the adapter's own list and redraws
 * everything, and onCreateViewHolder inflates passwords_item into an AccountListViewHolder that
 * carries showStatusIcons and onItemClick. onBindViewHolder fills a row's status icon,
 * abbreviation, site label and optional second line from one AccountListItem. Row taps go through
 * ClickRouter with selector 0, which calls the holder's onItemClick; the arrow icon gets a
 * HolderClickListener with selector 1.
 */
package app.passwords.accounts

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import evrato.adapter.webaccount.AccountListItem
import alerts.abbreviation
import alerts.hostLabel
import app.dashboard2.HolderClickListener
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.AccountListViewHolder
import textutils.StringUtils2

/**
 * RecyclerView Adapter for the account list.
 */
class AccountListAdapter(
    val showStatusIcons: Boolean,
    val onItemClick: (AccountListItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the rows; changing it directly instead of through updateItems
     * skips the RecyclerView notification.
     */
    val items = ArrayList<AccountListItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(newItems: List<AccountListItem>) {
        // Clearing before adding makes the new list fully replace the old one, and an empty
        // newItems leaves no rows. Every row is redrawn because no per-item difference is
        // computed.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AccountListViewHolder
        val item = items[position]

        // Breached takes precedence over favorite, so an item that is both shows the breached
        // icon. An item that is neither gets the transparent drawable, which also replaces the
        // icon left on a recycled holder.
        if (item.isBreached) {
            viewHolder.accountStatusIcon.setImageDrawable(j3.a_2.e(holder.itemView.context, R.drawable.ic_status_breached))
        } else if (item.isFavorite) {
            viewHolder.accountStatusIcon.setImageDrawable(j3.a_2.e(holder.itemView.context, R.drawable.favorite_checked))
        } else {
            viewHolder.accountStatusIcon.setImageDrawable(j3.a_2.e(holder.itemView.context, R.drawable.ic_account_list_status_transparent))
        }

        val accountSite = item.accountWebsiteUrl
        // An empty URL falls back to the website name for both the abbreviation and the label
        // below; for example, URL "" with name "Bank" abbreviates "Bank".
        val accountWebsite: String = if (accountSite.length > 0) {
            abbreviation(accountSite)
        } else {
            abbreviation(item.accountWebsiteName)
        }
        viewHolder.accountIconHolder.setText(accountWebsite)

        val siteNameString = if (accountSite.length > 0) {
            hostLabel(accountSite)
        } else {
            item.accountWebsiteName
        }
        viewHolder.accountWebsiteHolder.setText(siteNameString)

        // The second line appears only in multiSelect holders. It shows the username alone unless
        // a URL exists and the name is not blank, in which case it uses the
        // password_manage_item_title format with the name and username.
        if (viewHolder.multiSelect) {
            viewHolder.accountWebsiteLinkHolder.setVisibility(View.VISIBLE)

            var headerString = item.accountUsername
            if (accountSite.length != 0 && !StringUtils2.isBlank(item.accountWebsiteName)) {
                headerString = holder.itemView.context.getString(R.string.password_manage_item_title, item.accountWebsiteName, item.accountUsername)
            }
            viewHolder.accountWebsiteLinkHolder.setText(headerString)
        } else {
            viewHolder.accountWebsiteLinkHolder.setVisibility(View.GONE)

        }
        // Listeners are set again on every bind so that a recycled holder never keeps the previous
        // item.
        holder.itemView.setOnClickListener(ClickRouter(viewHolder, item, 0))
        viewHolder.accountArrowIcon.setOnClickListener(HolderClickListener(viewHolder, item, 1))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.passwords_item, parent, false)
        return AccountListViewHolder(showStatusIcons, onItemClick, rowView)
    }
}
