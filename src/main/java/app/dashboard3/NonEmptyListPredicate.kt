package app.dashboard3

object NonEmptyListPredicate : Function1<List<*>, Boolean> {

    /**
     * True for any list with at least one element, including null elements.
     */
    override fun invoke(p1: List<*>): Boolean {
        return p1.isNotEmpty()
    }

}
