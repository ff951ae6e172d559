/*
 * Ignores its list argument and toggles the named subscriptions in the repository.
 */
package app.breach4

class SubscriptionRefresher(private val repository: BreachRepository2, private val names: List<String>) : (List<*>) -> Unit {
    override fun invoke(p1: List<*>) = repository.applySubscriptions(names)
}
