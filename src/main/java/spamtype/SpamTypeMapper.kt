package spamtype

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType

/**
 * The spam type stored under its name in the call log store; a name that no type has reads as
 * UNCERTAIN, the type the companion's call log gives when it has none.
 */
object SpamTypeMapper {
    fun toSpamType(name: String): HiyaSpamType =
        HiyaSpamType.values().firstOrNull { it.name.equals(name, true) } ?: HiyaSpamType.UNCERTAIN
}
