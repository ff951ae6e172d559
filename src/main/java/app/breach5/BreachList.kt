/*
 * Holds a list of Breach records, and toString prints them under a fixed label.
 */
package app.breach5

data class BreachList(
    @gz.b_2("breaches")
    val breaches: List<Breach>
) {
    override fun toString(): String = "setY(cancel=$breaches)"
}
