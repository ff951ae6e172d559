/*
 * Selects BreachInfo records and breached accounts by monitoring GUIDs, and masks or reformats
 * strings for display. findFirstWithValue builds on the substring match in filterByContainedValue,
 * and none of these functions modifies its inputs.
 */
package breach.matching

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserBreachInformation
import breach4.BreachInfo
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

private val firstRange = 0..2
private val secondRange = 4..6

/**
 * Counts the breaches whose GUID set holds guid exactly, not as a substring.
 */
fun countMatching(guid: String?, arrayList: List<BreachInfo>): Int {
    val guidBreaches: MutableList<BreachInfo> = ArrayList()
    for (breach in arrayList) {
        if (breach.monitoringGuidIds.contains(guid)) {
            guidBreaches.add(breach)
        }
    }
    return guidBreaches.size
}

/**
 * Among the breaches matched by substring, returns the first in list order whose resolved breach
 * date is non-empty, or null if none has one.
 */
fun findFirstWithValue(value: String?, arrayList: List<BreachInfo>): BreachInfo? {
    val filterByContainedValue = filterByContainedValue(value, arrayList)
    for (breach in filterByContainedValue) {
        if (breach.resolveBreachDate().isNotEmpty()) {
            return breach
        }
    }
    return null
}

/**
 * Keeps a breach when value contains any of its GUIDs as a case-sensitive substring, and break
 * stops at the first hit so each breach is added once. A null value or an empty GUID set gives no
 * match.
 */
fun filterByContainedValue(value: String?, list: List<BreachInfo>): ArrayList<BreachInfo> {
    val guidBreaches = ArrayList<BreachInfo>()
    for (breach in list) {
        if (breach.monitoringGuidIds.isEmpty()) {
            continue
        } else {
            for (guid in breach.monitoringGuidIds) {
                if (value != null) {
                    if (value.contains(guid, false)) {
                        guidBreaches.add(breach)
                        break
                    }
                }
            }
        }
    }
    return guidBreaches
}

/**
 * Null or empty guids give an empty list. Otherwise the listed accounts are appended in breach
 * order, then account order, and duplicates are kept.
 */
fun collectAccountsByGuid(breaches: List<BreachInfo>, guids: List<String?>?): ArrayList<SdkDVSecurityUserBreachInformation> {
    val result = ArrayList<SdkDVSecurityUserBreachInformation>();
    if (guids != null) {
        if (guids.isNotEmpty()) {
            for (breach in breaches) {
                val accounts = breach.details?.breachedUserData?.allAccounts
                val matchingAccounts = ArrayList<SdkDVSecurityUserBreachInformation>()
                if (accounts != null) {
                    for (account in accounts) {
                        if (guids.contains(account.guid)) {
                            matchingAccounts.add(account)
                        }
                    }
                }
                result.addAll(matchingAccounts)
            }
        }
    }
    return result
}

/**
 * Keeps the last nine digits of the current millisecond time, which always fit in an Int:
 * 1234567890123 gives 567890123.
 */
fun currentTimeSuffix(): Int {
    val blah = System.currentTimeMillis().toString()
    val str = blah
    val endIndex = blah.length
    val upper: Int
    if (9 > blah.length) {
        upper = blah.length
    } else {
        upper = 9
    }
    val startIndex = (endIndex - upper);
    val currentId = str.substring(startIndex)
    return currentId.toInt();
}

/**
 * The zero-width lookahead always holds, so every character except a line terminator becomes '*'.
 * Blank input is returned unchanged.
 */
fun String.maskAll(): String {
    if (this.trim().isNotEmpty()) {
        val obj = ".(?=.{%d})".replace("%d", "0")
        val replaceMask = "*"
        val regex = Regex(obj)
        val repl = replaceMask
        val input = this;
        val wasMasked = regex.replace(input, repl)
        return wasMasked
    }
    return this
}

fun String.maskExceptLast(last: Int): String {
    if (this.trim().isNotEmpty()) {
        val replaceMask = "*"
        // A string no longer than last keeps only last/2 trailing characters, so "abcd" with last
        // 4 gives "**cd". A longer one keeps last, so "abcdefgh" gives "****efgh".
        if (this.length <= last) {
            val obj = ".(?=.{%d})".replace("%d", (last / 2).toString())
            val regex = Regex(obj)
            val repl = replaceMask
            val input = this;
            val wasMasked = regex.replace(input, repl)
            return wasMasked
        }
        val regex = ".(?=.{%d})"
        val t = regex.replace("%d", last.toString())
        val obj = t
        val reg = Regex(obj)
        val repl = replaceMask
        val input = this
        val wasMasked = reg.replace(input, repl)
        return wasMasked
    }
    return this
}

/**
 * Adds a dash after the first five digits of the first run of six or more digits: "123456789"
 * becomes "12345-6789". Without such a run the input is unchanged.
 */
fun insertDashAfterFiveDigits(pattern: String): String {
    val compiledPattern = Pattern.compile("(\\d{5})(\\d+)")
    val matcher = compiledPattern.matcher(pattern)

    return matcher.replaceFirst("$1-$2")
}

/**
 * Masks digits from the front and leaves the final min(5, count) digits and all non-digits
 * visible: "123-456-7890" becomes "***-**6-7890".
 */
fun maskDigitsBeyondFive(input: String): String {

    val regex = Regex("\\d")

    var digitCount = 0;

    for (index in input.indices) {
        if (input[index].isDigit()) {
            digitCount++
        }
    }

    val visibleCount = 5.coerceAtMost(digitCount)
    val counter = Ref.IntRef()

    return regex.replace(input, MatchMaskingFunction(counter, digitCount, visibleCount))
}
