/*
 * Sealed set of operating-system variants identified by a name; AndroidOs, the only one, is a
 * singleton whose name is "android".
 */
package app.model

sealed class Os2(val name: String) {

    object AndroidOs : Os2(name = "android") {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is AndroidOs
        }

        override fun hashCode(): Int {
            return 1662323166
        }

        override fun toString(): String {
            return "getIdprot"
        }
    }
}
