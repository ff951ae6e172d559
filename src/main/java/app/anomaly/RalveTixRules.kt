/*
 * Turns extended heuristic rules into the allowlist, count limits and pattern that the helper and
 * task use. Rule id 1 adds allowlisted names, 2 sets the minimum and maximum counts, 3 sets the
 * pattern, and other ids are ignored; anything not set keeps its default.
 */
package app.anomaly

import app.scan8.HeuristicRuleSet
import app.util.iter.t_2
import com.peltara.shaded.slf4j.LoggerFactory

class RalveTixRules(rules: ArrayList<HeuristicRuleSet.ExtendedHeuristicRule>) {
    /**
     * Stays empty when no id-1 rule is present, which makes the helper log an error and use
     * defaultAllowlist.
     */
    val allowlist = mutableListOf<String>()
    var minCount = defaultMinCount
    var maxCount = defaultMaxCount
    var pattern = defaultPattern

    init {
        for (rule in rules) {
            val ruleId = rule.currentRuleId
            val stringData = rule.stringData
            when (ruleId) {
                // allowlisted service names
                1 -> {
                    if (stringData.isNotEmpty()) {
                        // Several id-1 rules accumulate, and an id-1 rule with no strings adds the
                        // full defaults.
                        allowlist.addAll(stringData)
                    } else {
                        allowlist.addAll(defaultAllowlist)
                    }
                }
                // minimum and maximum number of services to report
                2 -> {
                    // intData needs at least two entries, or the index read throws; a later id-2
                    // rule overrides an earlier one.
                    val intData =  rule.intData
                    minCount = intData[0]
                    maxCount = intData[1]
                }
                // service name pattern
                3 -> {
                    // stringData must have at least one entry; a later id-3 rule replaces an
                    // earlier pattern.
                    pattern = stringData[0]
                }
            }
        }
    }

    companion object {
        val logger = LoggerFactory.getLogger(RalveTixRules::class.java.name)
        val defaultAllowlist: List<String> = t_2.h(
            "bpfloader",
            "heapprofd",
            "bootanim",
            "bootchecker",
            "powersnd",
            "resetreason",
            "bugreportm",
            "macloader",
            "mobileTV",
            "icccserv",
            "dhkprov1x",
            "dhkprov2x",
            "nqnfcinfo",
            "idmap2d",
            "atnserv",
            "epmlogd",
            "sysinit",
            "daemonsu",
            "timahidlserv"
        )
        const val defaultMinCount = 2
        const val defaultMaxCount = 3
        /**
         * Read as a regular expression, this matches a whole word of 7 to 15 ASCII letters or
         * digits.
         */
        const val defaultPattern = "\\b([a-zA-Z]|\\d){7,15}\\b"
    }
}
