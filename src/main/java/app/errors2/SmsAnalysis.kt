/*
 * Pairs an inspection id with its verdict and an optional message; toString prints the fields
 * under keys other than their property names.
 */
package app.errors2

data class SmsAnalysis(
    val inspectionId: String,
    val verdict: SafetyVerdict,
    val message: String?
) {
    override fun toString(): String =
        "getObbDir(getIdprot=$inspectionId, casWaiters=$verdict, getProgressForWorkSpecId=$message)"
}
