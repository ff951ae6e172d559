/*
 * Fills the activity's screen binding with the item chosen by key from the map. It sets the
 * toolbar title, the icon, the explanation text, three suggestion lines, an optional fourth
 * suggestion on the unlock button, and the disclaimer. Nothing happens when key is null or missing
 * from the map. The casts assume the binding's child and action views have the card and text-view
 * types used here.
 */
package app.settings3

import android.widget.TextView
import app.dashboard.binding.AccountCardBinding
import app.dashboard.binding.ScreenLayoutBinding
import app.dashboard.binding.CollapsingToolbarBinding
import com.att.mobilesecurity.ui.categorydashboard.insuranceandrestoration.InsuranceAndRestorationActivity

class InsuranceItemBinder(
    private val key: String?,
    private val activity: InsuranceAndRestorationActivity
) : (Map<String, InsuranceAndRestorationItem>) -> Unit {

    override fun invoke(itemMap: Map<String, InsuranceAndRestorationItem>) {
        // A null key finds nothing in a map of String keys, so the let block below is skipped.
        val settingsItem = itemMap[key]
        settingsItem?.let { item ->
            val binding: ScreenLayoutBinding = activity.binding
            // The cast throws ClassCastException if childBinding has any other type.
            val collabsingToolbarBinding: CollapsingToolbarBinding = binding.childBinding as CollapsingToolbarBinding
            collabsingToolbarBinding.toolbar.setTitle(item.title)
            binding.icon.setImageResource(item.image)
            // The card texts that follow are set in order. A null fourthSuggestion passes null to
            // setText, which empties the unlock button's text.
            binding.titleText.setText(activity.getString(item.howItWorkText))
            (binding.childView as AccountCardBinding)
                .itemsHeaderText.setText(activity.getString(item.firstSuggestionText))
            ((binding.childView as AccountCardBinding).firstItemBinding as TextView)
                .setText(activity.getString(item.secondSuggestionText))
            ((binding.childView as AccountCardBinding).secondItemBinding as TextView)
                .setText(activity.getString(item.thirdSuggestionText))

            (binding.childView as AccountCardBinding).unlockButton
                .setText(item.fourthSuggestion?.let { activity.getString(it) })

            (binding.actionView as TextView).setText(activity.getString(item.serviceDisclaimer))
        }
    }
}
