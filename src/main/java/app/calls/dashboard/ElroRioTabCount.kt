package app.calls.dashboard

/**
 * The page count always matches the number of ElroRioTab entries.
 */
internal object ElroRioTabCount : () -> Int {
    override fun invoke(): Int {
        return ElroRioTab.entries.size
    }

}
