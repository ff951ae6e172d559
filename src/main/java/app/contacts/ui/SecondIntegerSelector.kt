package app.contacts.ui

/** Function2 selector picking the second argument. */
object SecondIntegerSelector : (Throwable, Int) -> Int {
    /**
     * Ignores the throwable; only the integer argument is returned.
     */
    override fun invoke(p1: Throwable, p2: Int) = p2
}
