/*
 * Closed set of rule kinds that UrlMatcher maps ThreatSummary type strings onto; any unrecognised
 * string becomes UnknownRuleType.
 */
package urlscan.verdict

sealed class RuleType {
    /**
     * Each toString returns a fixed label rather than the object name, and these labels repeat
     * those used by Verdict.
     */
    data object IpAddress : RuleType() {
        override fun toString(): String = "setY"
    }

    data object IpRange : RuleType() {
        override fun toString(): String = "getIdprot"
    }

    data object DomainFull : RuleType() {
        override fun toString(): String = "cancel"
    }

    data object DomainSuffix : RuleType() {
        override fun toString(): String = "casWaiters"
    }

    data object UnknownRuleType : RuleType() {
        override fun toString(): String = "getProgressForWorkSpecId"
    }
}
