/*
 * Bundles the monitored services with three lists of breach reports into one value.
 */
package app.breach4

data class BreachNewsReportsModel(val monitoredCompanies: MutableList<BreachService>,
                                  val allCompaniesReports: List<BreachItem>,
                                  val myNotDismissedReports: List<BreachItem>,
                                  val myReports:MutableList<BreachItem>) {
    /**
     * Hashes the same four properties that the data-class equals compares, in a fixed order.
     * Changing either mutable list changes the hash.
     */
    override fun hashCode(): Int =
            arrayOf(monitoredCompanies, allCompaniesReports, myNotDismissedReports, myReports).contentHashCode()
}
