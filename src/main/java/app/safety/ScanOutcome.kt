/*
 * Four singleton scan outcomes with distinct toString labels; because the class is sealed, a when
 * covering all four needs no else branch.
 */
package app.safety

sealed class ScanOutcome {
    data object Completed : ScanOutcome() {
        override fun toString(): String = "getProgressForWorkSpecId"
    }
    data object Cancelled : ScanOutcome() {
        override fun toString(): String = "cancel"
    }
    data object Pending : ScanOutcome() {
        override fun toString(): String = "casWaiters"
    }
    data object Failed : ScanOutcome() {
        override fun toString(): String = "getIdprot"
    }
}
