/*
 * Lists the user's added services in a RecyclerView capped at four rows: three named services,
 * then a "view all" row that counts the rest. Each row is inflated from the same layout, and the
 * position decides which views stay visible. Names come from each service's vendor, and the icon
 * shows the initials of the name.
 */
package app.peltevex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.breach4.BreachService
import app.util.getInitials
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsAddedItemsViewHolder
import kotlin.math.min

class SocialMediaAddedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<BreachService>()

    override fun getItemCount(): Int {
        // With 10 services this gives 4 rows, and with 2 services it gives 2, so the "view all"
        // row appears only when at least four services exist.
        return min(items.size, 4)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BreachNewsAddedItemsViewHolder).apply {

            when {
                position < 3 -> {
                    val item = items[position]
                    // If the vendor or its name is null, Kotlin's toString on null yields the text
                    // "null", which then also feeds the initials.
                    appName.text = item.vendor?.name.toString()
                    // The initials are taken from the text just set, so the icon always matches
                    // the shown name.
                    appIcon.text = getInitials(appName.text.toString())
                    appAdd.visibility = View.GONE
                    appArrow.visibility = View.GONE
                }

                position == 3 -> {
                    val size = items.size
                    val padding =
                        holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_16)
                    // Only the top padding is set, pushing the button down within the row.
                    socialMediaItem.setPadding(0, padding, 0, 0)
                    appAdd.visibility = View.GONE
                    appArrow.visibility = View.GONE
                    appName.visibility = View.GONE
                    // Setting the background alpha to 0 makes this row's background transparent.
                    itemView.background.alpha = 0
                    viewAllTextButton.visibility = View.VISIBLE
                    appIcon.visibility = View.GONE
                    // The count excludes the three services shown above, so 10 services read as 7
                    // more.
                    viewAllTextButton.text =
                        holder.itemView.context.getString(R.string.more_services_view_all,
                            size - 3)
                }

                else -> {
                    holder.itemView.rootView.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return BreachNewsAddedItemsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.social_media_item,
                parent, false)
        )
    }
}
