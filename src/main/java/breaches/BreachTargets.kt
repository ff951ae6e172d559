package breaches

import gz.b_2

/**
 * Equality compares every nested Breach field by field, in list order.
 */
data class BreachTargets(
    @b_2("targets")
    val targets: List<Breach>
) {}
