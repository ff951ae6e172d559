/*
 * Lists the states a scan can report: four singleton stages, plus Failed, which carries a message
 * defaulting to "Unknown reason". The singletons compare equal to any instance of their own class
 * and use fixed hash codes, so when-checks and map keys behave the same even if a second instance
 * appears, for example after deserialization.
 */
package app.scanning

sealed class ScanResult2 {

    object Pending : ScanResult2() {
        override fun equals(other: Any?): Boolean = this === other || other is Pending
        override fun hashCode(): Int = 1187216572
        override fun toString(): String = "casWaiters"
    }

    object Running : ScanResult2() {
        override fun equals(other: Any?): Boolean = this === other || other is Running
        override fun hashCode(): Int = 575753410
        override fun toString(): String = "getIdprot"
    }

    object Finished : ScanResult2() {
        override fun equals(other: Any?): Boolean = this === other || other is Finished
        override fun hashCode(): Int = -583230804
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    object Cancelled : ScanResult2() {
        override fun equals(other: Any?): Boolean = this === other || other is Cancelled
        override fun hashCode(): Int = -55183745
        override fun toString(): String = "cancel"
    }

    data class Failed(val message: String = "Unknown reason") : ScanResult2() {
        override fun toString(): String = "ScanFailedToStart(message=$message)"
    }
}
