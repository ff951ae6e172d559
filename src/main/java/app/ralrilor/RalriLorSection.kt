/*
 * Groups one plan feature header with the items listed under it.
 */
package app.ralrilor

data class RalriLorSection(
    val header: PlanFeatureHeader,
    val items: List<RalriLorItem>,
)
