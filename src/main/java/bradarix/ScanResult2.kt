/*
 * A sealed result type with one singleton case, PendingScan, whose equals accepts any PendingScan
 * instance.
 */
package bradarix

sealed class ScanResult2 {
    object PendingScan : ScanResult2() {
        override fun equals(other: Any?): Boolean = this === other || other is PendingScan

        override fun hashCode(): Int = 396929658

        override fun toString(): String = "getProgressForWorkSpecId"
    }
}
