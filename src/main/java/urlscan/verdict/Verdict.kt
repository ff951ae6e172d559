/*
 * Closed set of outcomes a matched rule can carry; UrlMatcher maps unknown verdict strings to
 * UnknownVerdict instead of failing.
 */
package urlscan.verdict

sealed class Verdict {
    /**
     * toString gives a fixed label rather than the name, and RuleType uses the same labels, so a
     * label alone does not tell the two classes apart.
     */
    data object Malicious : Verdict() {
        override fun toString(): String = "cancel"
    }

    data object Undetected : Verdict() {
        override fun toString(): String = "getIdprot"
    }

    data object PotentiallyUnwanted : Verdict() {
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    data object Clean : Verdict() {
        override fun toString(): String = "setY"
    }

    data object UnknownVerdict : Verdict() {
        override fun toString(): String = "casWaiters"
    }
}
