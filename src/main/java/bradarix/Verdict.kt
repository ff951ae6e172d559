/*
 * Models an analysis verdict as four singleton cases: safe, banking, shopping and suspicious.
 * ZalraRixAnalysisData holds one as a nullable field.
 */
package bradarix

sealed class Verdict {
    /**
     * Each case's equals accepts any instance of its own type and returns a fixed hashCode, so
     * comparisons stay consistent even if a second instance exists.
     */
    object SafeVerdict : Verdict() {
        override fun equals(other: Any?): Boolean = this === other || other is SafeVerdict

        override fun hashCode(): Int = 1495190743

        override fun toString(): String = "casWaiters"
    }

    object BankingVerdict : Verdict() {
        override fun equals(other: Any?): Boolean = this === other || other is BankingVerdict

        override fun hashCode(): Int = 1205067724

        override fun toString(): String = "getIdprot"
    }

    object ShoppingVerdict : Verdict() {
        override fun equals(other: Any?): Boolean = this === other || other is ShoppingVerdict

        override fun hashCode(): Int = 1831186524

        override fun toString(): String = "getProgressForWorkSpecId"
    }

    object SuspiciousVerdict : Verdict() {
        override fun equals(other: Any?): Boolean = this === other || other is SuspiciousVerdict

        override fun hashCode(): Int = 693120939

        override fun toString(): String = "setY"
    }
}
