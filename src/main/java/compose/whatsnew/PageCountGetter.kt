package compose.whatsnew

// Page count of the What's New pager
object PageCountGetter : () -> Int {
    /**
     * Reads the size on every call, so the pager always sees the current length of
     * PagerItem.items.
     */
    override fun invoke(): Int {
        return PagerItem.items.size
    }
}
