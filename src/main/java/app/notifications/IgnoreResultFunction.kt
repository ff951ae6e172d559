package app.notifications

/**
 * This object represents a function that ignores the result of a Boolean value.
 * It takes a Boolean object `t` and does nothing with it.
 */
object IgnoreResultFunction : (Boolean?) -> Unit {
    /**
     * The cast still runs, so a null input throws.
     */
    override fun invoke(t: Boolean?) {
        t as Boolean
    }
}
