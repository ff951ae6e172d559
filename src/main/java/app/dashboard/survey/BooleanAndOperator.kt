package app.dashboard.survey

/**
 * Boolean AND operation function. Returns true only when both
 * accumulator and value are true.
 */
object BooleanAndOperator : (Boolean, Boolean) -> Boolean {
    /**
     * Folding with this gives true only if every value is true.
     */
    override fun invoke(accumulator: Boolean, value: Boolean): Boolean = accumulator && value
}
