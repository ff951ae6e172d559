/*
 * Data class holding a ranked credential's label, hint and value, with a hand-written toString.
 */
package auth2

data class Credential(
    val rank: Int,
    val label: String,
    val hint: String,
    val value: String,
) {
    override fun toString(): String =
        "getPersonalInfo(setY=$rank, cancel=$label, getIdprot=$hint, getProgressForWorkSpecId=$value)"

    companion object
}
