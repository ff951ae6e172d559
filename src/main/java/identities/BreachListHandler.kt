/*
 * Fills the breach-news section of the identities screen from a list of breach items. It shows one
 * of three layouts: a single expanded card, a header with a list of up to four entries, or a
 * prompt to enable breach news. It writes straight into the owner fragment's bindings, resource
 * manager and news adapter. It calls the owner's dismiss callback in the list and empty cases.
 * Items are first reduced to one per guid, so every count shown is of distinct breaches.
 */
package identities

import android.view.View
import androidx.core.content.ContextCompat
import app.breach4.BreachItem
import app.peltevex.DisplayedBreachNewsItem
import com.att.mobilesecurity.R

class BreachListHandler(
    val owner: IdentitiesFragment,
) : (List<BreachItem>?) -> Unit {
    /**
     * A null list and an empty list both take the else branch at the end.
     */
    override fun invoke(p: List<BreachItem>?) {
        when {
            !p.isNullOrEmpty() -> {
                owner.viewModel
                // Keeps the first item for each guid. For example, five items where two share a
                // guid become four display items, and the size check below uses that reduced
                // count.
                val breachNewsItems = p.distinctBy { it.guid }
            .map {
                DisplayedBreachNewsItem(
                    numberOfWeeks = it.numberOfWeeks,
                    description = it.description,
                    title = it.title,
                    logoUrl = it.logoUrl,
                    guid = it.guid
                )
            }
                // Exactly one distinct item shows the single card; any larger count shows the
                // header and the list.
                when (breachNewsItems.size) {
                    1 -> {
                        owner.binding.sectionBinding.sectionBinding.container.visibility = View.VISIBLE
                        owner.binding.sectionBinding.sectionBinding.titleText.text =
                            breachNewsItems.last().title
                        owner.binding.sectionBinding.sectionBinding.descriptionText.text =
                            breachNewsItems.last().description
                        owner.binding.sectionBinding.sectionBinding.durationText.text =
                            owner.resourceManager.getQuantityString(
                                R.plurals.breach_duration,
                                breachNewsItems.last().numberOfWeeks
                            )
                        owner.binding.sectionBinding.headerBinding.visibility = View.GONE
                    }
                    else -> {
                        owner.binding.sectionBinding.sectionBinding.container.visibility = View.GONE
                        owner.binding.sectionBinding.headerBinding.visibility = View.VISIBLE
                        // Only the first four reach the adapter, while the title below still
                        // counts all of them: seven distinct breaches give four rows and a title
                        // for seven.
                        val newItems = breachNewsItems.take(4)
                        // Clearing before adding replaces the contents, and notifyDataSetChanged
                        // redraws every row.
                        owner.breachNewsAdapter.items.clear()
                        owner.breachNewsAdapter.items.addAll(newItems)
                        owner.breachNewsAdapter.notifyDataSetChanged()
                        owner.onDismissCallback.invoke()
                    }
                }
                // Runs for both the single and the list case. It hides the section's generic
                // controls and shows the breach count with the breached icon at the start.
                owner.binding.sectionBinding.contentView.visibility = View.GONE
                owner.binding.sectionBinding.toolbarBinding.root.visibility = View.GONE
                owner.binding.sectionBinding.iconView.visibility = View.GONE
                owner.binding.sectionBinding.actionButton.visibility = View.GONE
                owner.binding.sectionBinding.titleText.text =
                    owner.resourceManager.getQuantityString(
                        R.plurals.breach_news_breach_found,
                        breachNewsItems.size
                    )
                owner.binding.sectionBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        owner.resourceManager.context,
                        R.drawable.ic_status_breached
                    ), null, null, null
                )
            }
            else -> {
                owner.binding.sectionBinding.headerBinding.visibility = View.GONE
                owner.binding.sectionBinding.sectionBinding.container.visibility = View.GONE
                // With nothing to show, the title invites enabling breach news and any leftover
                // start drawable is removed.
                owner.binding.sectionBinding.titleText.text =
                    owner.resourceManager.getString(R.string.enable_breach_news)
                owner.binding.sectionBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
                owner.onDismissCallback.invoke()
            }
        }
    }
}
