/*
 * Immutable plan card data. Title and description are string resource ids, and description is null
 * when a plan has none.
 */
package app.listener

import premium.provisioning.PlanType

data class SelectPlanItem(
        val itemType: PlanType,
        val title: Int,
        val description: Int?,
        val listOfFeatures: List<String>,
        val price: String?,
        val priceContentDescription: String?)
