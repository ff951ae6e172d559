/*
 * Applies a premium-eligibility flag to the card fragment's views, called as a (Boolean) -> Unit.
 * It sets the plan description and shows either the advanced plan view alone or the basic plan
 * view together with the renewal view.
 */
package com.att.mobilesecurity.ui.dalmero

import com.att.mobilesecurity.R
import app.fenrorel.RenewalTextUpdater
import app.util.isVisible

class DalmeRoCardObserver(private val fragment: DalmeRoCardFragment) : (Boolean) -> Unit {
    override fun invoke(eligibleForPremium: Boolean) {
        if (eligibleForPremium) {
            // Set description for advanced
            fragment.binding.dalmeRoDescription.text = fragment.getString(R.string.theft_alert_description_advance)
            fragment.binding.basicPlanView.isVisible = false
            fragment.binding.advancedPlanView.isVisible = true
            fragment.binding.renewalView.isVisible = false
        } else {
            // Set description for basic
            fragment.binding.dalmeRoDescription.text = fragment.getString(R.string.theft_alert_description_basic)
            fragment.binding.basicPlanView.isVisible = true
            fragment.binding.advancedPlanView.isVisible = false
            // Renewal text only matters for the basic plan, so it is observed only in this branch.
            // The observation is tied to the fragment's view lifecycle, so updates stop when the
            // view is destroyed.
            fragment.viewModel.renewalText.observe(fragment.viewLifecycleOwner, RenewalTextUpdater(fragment))
            fragment.binding.renewalView.isVisible = true
        }
    }
}
