package app.notifications

/**
 * This object represents a function that converts a nullable Boolean object into a non-nullable Boolean.
 * It takes a Boolean object `t` and returns its value.
 */
object ToBooleanFunction : (Boolean?) -> Boolean {
    /**
     * A null input throws on the cast rather than mapping to false.
     */
    override fun invoke(t: Boolean?): Boolean {
        return t as Boolean
    }
}
