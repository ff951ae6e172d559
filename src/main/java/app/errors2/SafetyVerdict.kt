/*
 * Three fixed verdict objects, each carrying a label; toString returns different text, so read
 * label when the label itself is needed.
 */
package app.errors2

sealed class SafetyVerdict(val label: String) {
    data object Safe : SafetyVerdict("safe") {
        override fun toString(): String = "getIdprot"
    }
    data object Unsafe : SafetyVerdict("unsafe") {
        override fun toString(): String = "cancel"
    }
    data object Unknown : SafetyVerdict("unknown") {
        override fun toString(): String = "setY"
    }
}
