/*
 * Tests whether one fixed guid belongs to a given set of ids.
 */
package app.breach6

class GuidMembershipPredicate constructor(private val id: String) : Function1<Set<String>, Boolean> {

    override fun invoke(set: Set<String>): Boolean {
        return set.contains(id)
    }

}
