/*
 * Function object that applies a new breach news list to the activity's views. An empty list hides
 * the title and the header card and shows the summary card. A non-empty list hides the progress
 * bar and the summary card and shows the header card. It then attaches the shared added-items
 * adapter with a new linear layout manager, sets the add button label and replaces the adapter's
 * items.
 */
package app.peltevex

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

class BreachNewsListUpdater(private val activity: BreachNewsCenterActivity) :
    (List<BreachNewsCenterItem>) -> Unit {
    override fun invoke(dataSet: List<BreachNewsCenterItem>) {
        val noDataAvailable = dataSet.isEmpty()
        val binding = activity.binding
        binding.titleText.visibility = if (noDataAvailable.not()) View.VISIBLE else View.GONE
        binding.summaryCard.visibility = if (noDataAvailable) View.VISIBLE else View.GONE
        if (dataSet.isNotEmpty()) {
            binding.loadingBinding.progressBar.visibility = View.GONE
            binding.headerBinding.cardView.visibility = View.VISIBLE
            if (dataSet.isNotEmpty()) {
                binding.headerBinding.recyclerView.apply {
                    // A new LinearLayoutManager is created on every non-empty update.
                    layoutManager = LinearLayoutManager(context)
                    adapter = activity.breachNewsAddedItemsAdapter
                }
                binding.headerBinding.addManageButtonsBinding.addManageButton.text =
                    activity.resourceManager.getString(com.att.mobilesecurity.R.string.breach_add_service)

                binding.titleText.visibility = View.VISIBLE
                activity.breachNewsAddedItemsAdapter.apply {
                    // Clearing before addAll makes this a replacement rather than an append, and
                    // notifyDataSetChanged redraws every row because no diff is computed.
                    items.clear()
                    items.addAll(dataSet)
                    notifyDataSetChanged()
                }
            }
        } else {
            // On an empty list the progress bar's visibility is left unchanged.
            binding.headerBinding.cardView.visibility = View.GONE
        }
    }
}
