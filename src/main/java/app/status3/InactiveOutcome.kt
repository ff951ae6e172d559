/*
 * A singleton FormatOutcome case for an inactive session, declared apart from the other
 * FormatOutcome cases.
 */
package app.status3

object InactiveOutcome : FormatOutcome(reason = "not_active") {

    override fun equals(other: Any?): Boolean = other is InactiveOutcome

    override fun hashCode(): Int = 1514014797

    override fun toString(): String = "getIdprot"
}
