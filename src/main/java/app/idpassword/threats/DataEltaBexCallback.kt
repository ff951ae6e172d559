/*
 * Turns a list of breach items into rows for the data-breach section, keeping only the first item
 * for each guid. Each row gets a breachCount of 1, an empty subtitle and a UI model built with the
 * view model's strings. If at least one row results, the section in the view model's shared
 * sectionItems map is replaced and updateSummary publishes new UI state. An empty input leaves the
 * section and state as they were.
 */
package app.idpassword.threats

import app.breach4.BreachItem
import app.idpassword.threats.IdPasswordThreatsScreenViewModel.Companion.updateSummary

class DataEltaBexCallback(private val viewModel: IdPasswordThreatsScreenViewModel) : (List<BreachItem>) -> Unit {
    override fun invoke(breachItems: List<BreachItem>) {
            val mBreachedList = ArrayList<IdPasswordThreatsItem>()
            for (breachItem in breachItems) {
                // For example, guids [a, b, a] give rows for a and b only, because the second a
                // matches the row already added for a.
                if (!mBreachedList.isNullOrEmpty()) {
                    var isAlreadyExist = false
                    for (file in mBreachedList) {
                        if (file.breachItem?.guid == breachItem.guid) {
                            isAlreadyExist = true
                            break
                        }
                    }
                    if (isAlreadyExist) {
                        continue
                    }
                }
                mBreachedList.add(
                    IdPasswordThreatsItem(
                        title = breachItem.title,
                        subTitle = "",
                        type = ItemCategory.DATA_BREACH_ALERT,
                        breachCount = 1,
                        breachItem = breachItem.toUiModel(viewModel.strings)
                    )
                )
            }
            if (mBreachedList.isNotEmpty()) {
                val sectionItems = viewModel.sectionItems
                // The section is replaced rather than appended to, so each call's list alone
                // defines the data-breach rows.
                sectionItems[viewModel.dataBreachSectionTitle] = mutableListOf()
                sectionItems[viewModel.dataBreachSectionTitle]?.addAll(mBreachedList)
                viewModel.updateSummary(sectionItems)
            }
    }

}
