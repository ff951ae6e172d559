/*
 * Picks the services section layout from the watched and unwatched lists passed to invoke. When
 * both lists are null or empty, it hides the header, content and toolbar, shows the icon and
 * button, and hosts ScanSheetContent in the Compose view. When only unwatched services exist and
 * the breach-news adapter is empty, it fills the added-items adapter and shows the content with a
 * view-all toolbar button. Any other mix leaves the views as they were.
 */
package identities

import androidx.compose.ui.platform.ViewCompositionStrategy
import com.att.mobilesecurity.R
import app.util.isVisible

class ListUpdateHandler(val fragment: AssetsFragment):Function2<List<*>?, List<*>?, Unit> {
    override fun invoke(watchedServices: List<*>?, unwatchedServices: List<*>?) {
        // isNullOrEmpty treats null and an empty list alike, so a null list and an empty list take
        // the same branch.
        if(watchedServices.isNullOrEmpty() && unwatchedServices.isNullOrEmpty()) {
            val sectionBinding = fragment.binding.sectionBinding
            sectionBinding.apply {
                headerBinding.isVisible = false
                contentView.isVisible = false
                toolbarBinding.root.isVisible = false
                iconView.isVisible = true
                button.isVisible = true
            }
            fragment.binding.contentCompose.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.c_2)
                setContent {
                    ScanSheetContent(sectionBinding)
                }
            }
        } else if(watchedServices.isNullOrEmpty()
            && !unwatchedServices.isNullOrEmpty() &&
            fragment.breachNewsAdapter.items.size <= 0) {
            fragment.breachNewsAddedItemsAdapter.run {
                // Clearing before addAll replaces the old contents, so repeated calls do not pile
                // up duplicates; notifyDataSetChanged fits a full replacement.
                items.clear()
                items.addAll(unwatchedServices)
                notifyDataSetChanged()
                fragment.onDismissCallback()
            }
            fragment.binding.sectionBinding.apply {
                headerBinding.isVisible = false
                iconView.isVisible = false
                button.isVisible = false
                contentView.isVisible = true
                toolbarBinding.apply {
                    root.isVisible = true
                    root.isVisible = true
                    viewAllButton.isVisible = false

                    addManageButton.apply {
                        text = fragment.resourceManager.getString(R.string.view_all)
                        // The spoken label joins the view-all and services strings with a space,
                        // while the visible text stays view-all.
                        contentDescription =
                            fragment.resourceManager.getString(R.string.view_all) + " " + fragment.resourceManager.getString(
                                R.string.services
                            )
                        setOnClickListener(
                            BreachNewsCardClickListener(
                                fragment,
                                0
                            )
                        )
                    }
                }
            }
        }
    }

}
