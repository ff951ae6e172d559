/*
 * Checks a host against a list of threat rules and returns the verdict of the first rule entry it
 * matches, or null. match walks the ThreatSummary list in order and turns each type string into a
 * RuleType. IP addresses and full domains are compared exactly, ranges get an IPv4 prefix-mask
 * test, and domain suffixes a suffix test. A hit turns the threat's verdict string into a Verdict.
 * The object keeps no state, so calls are independent.
 */
package urlscan.verdict

import android.util.Patterns
import logging.Logger2
import app.evvelia.ThreatSummary
import kotlin.experimental.and

object UrlMatcher {

    @JvmStatic
    fun match(host: String, list: List<ThreatSummary>): OmitVerdict? {
        for (threat: ThreatSummary in list) {
            // Type strings must match exactly, so any other case or spelling falls to
            // UnknownRuleType.
            val ruleType: RuleType = when(threat.type) {
                "ip-address" -> RuleType.IpAddress
                "ip-range" -> RuleType.IpRange
                "domain-full" -> RuleType.DomainFull
                "domain-suffix" -> RuleType.DomainSuffix
                else -> RuleType.UnknownRuleType
            }
            when(ruleType) {
                is RuleType.IpAddress -> {
                    if (threat.entries.isEmpty()) {continue}
                    for (rule: String in threat.entries) {
                        if (host == rule) {
                            // An unrecognised verdict string still counts as a match and yields
                            // UnknownVerdict.
                            val verdict: Verdict = when(threat.verdict) {
                                "undetected" -> Verdict.Undetected
                                "malicious" -> Verdict.Malicious
                                "pu" -> Verdict.PotentiallyUnwanted
                                "clean" -> Verdict.Clean
                                else -> Verdict.UnknownVerdict
                            }
                            return OmitVerdict(host = host, verdict = verdict)
                        }
                    }
                }
                is RuleType.IpRange -> {
                    if (!Patterns.IP_ADDRESS.matcher(host).matches()) { // match host to ip-range requires
                        continue                                             // host to be ip-address, not domain
                    }
                    if (threat.entries.isEmpty()) {continue}
                    entriesPass@for (rule: String in threat.entries) {
                        // Any malformed entry throws inside this try and is skipped, so later
                        // entries of the same threat are still tried.
                        try {
                            // Destructuring needs at least two parts, so an entry without "/"
                            // throws and is skipped; parts after the second are ignored.
                            val (subnet: String, foo: String) = rule.split("/")
                            val prefix: Int = foo.toInt()
                            // toByte keeps only the low eight bits, so an octet such as 300
                            // becomes 44 instead of failing; the masking below works on these
                            // signed bytes.
                            val subnetArray: ByteArray = subnet
                                    .split(".")
                                    .map { it.toInt().toByte() }
                                    .toByteArray()
                            val addressArray: ByteArray = host
                                    .split(".")
                                    .map { it.toInt().toByte() }
                                    .toByteArray()
                            val maskArray: ByteArray = ByteArray(size = 4)
                            for (i in 0..3) { // clear array
                                maskArray[i] = 0
                            }
                            // For prefix 20 this sets indices 0 and 1 to 0xFF.
                            for (i in 0 until prefix / 8) { // set full subnets first
                                maskArray[i] = 255.toByte() //~0
                            }
                            if (prefix % 8 != 0) { // set the last partial subnet
                                // For prefix 20, 20 % 8 is 4 and 255 shl 4 is 4080, whose low byte
                                // 0xF0 keeps the top four bits of the third octet. A prefix above
                                // 32 indexes past the array and is skipped by the catch.
                                val x: Int = 255 shl (8 - prefix % 8)
                                maskArray[prefix / 8] = x.toByte()
                            }
                            // apply mask
                            for (i in subnetArray.indices) {
                                if (!((subnetArray[i] and maskArray[i]) == (maskArray[i] and addressArray[i]))) {
                                    // not in subnet
                                    continue@entriesPass
                                }
                            }
                        } catch (exc: Exception) {
                            // This continue belongs to the entry loop, so it moves on to the next
                            // entry.
                            continue
                        }
                        // Reached only when every compared octet agreed under the mask.
                        val verdict: Verdict = when(threat.verdict) {
                            "undetected" -> Verdict.Undetected
                            "malicious" -> Verdict.Malicious
                            "pu" -> Verdict.PotentiallyUnwanted
                            "clean" -> Verdict.Clean
                            else -> Verdict.UnknownVerdict
                        }
                        return OmitVerdict(host = host, verdict = verdict)
                    }
                }
                is RuleType.DomainFull -> {
                    if (threat.entries.isEmpty()) {continue}
                    for (rule: String in threat.entries) {
                        // Case-sensitive exact match, so subdomains match only through a
                        // domain-suffix rule.
                        if (host == rule) {
                            val verdict: Verdict = when(threat.verdict) {
                                "undetected" -> Verdict.Undetected
                                "malicious" -> Verdict.Malicious
                                "pu" -> Verdict.PotentiallyUnwanted
                                "clean" -> Verdict.Clean
                                else -> Verdict.UnknownVerdict
                            }
                            return OmitVerdict(host = host, verdict = verdict)
                        }
                    }
                }
                is RuleType.DomainSuffix -> {
                    if (threat.entries.isEmpty()) {continue}
                    for (rule: String in threat.entries) {
                        if (matchesDomainSuffix(host, rule)) {
                            val verdict: Verdict = when(threat.verdict) {
                                "undetected" -> Verdict.Undetected
                                "malicious" -> Verdict.Malicious
                                "pu" -> Verdict.PotentiallyUnwanted
                                "clean" -> Verdict.Clean
                                else -> Verdict.UnknownVerdict
                            }
                            return OmitVerdict(host = host, verdict = verdict)
                        }
                    }
                }
                is RuleType.UnknownRuleType -> {
                    // Unknown types are logged and skipped so the remaining threats are still
                    // checked.
                    Logger2.d("E", "OmitHelper", "Unknown type: ${threat.type}")
                    continue
                }
            }
        }
        // Null means no entry of any threat matched the host.
        return null
    }

    /**
     * A leading dot needs at least one label before the rule, so ".example.com" matches
     * "a.example.com" but not "example.com". Without the dot, "example.com" matches itself and
     * "a.example.com", and the added dot keeps "badexample.com" out. All comparisons are
     * case-sensitive.
     */
    private fun matchesDomainSuffix(host: String, rule: String): Boolean {
        if (rule.isEmpty()) return false
        if (rule.startsWith(".")) return host.endsWith(rule)
        return host == rule || host.endsWith(".$rule")
    }
}
