package hiya.calls.model

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamScore
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType

/**
 * Reputation data of a phone number.
 *
 * @property topSpamCategory the predominant spam category.
 * @property spamScore [HiyaSpamScore] of the number.
 * @property spamType [HiyaSpamType] of the number.
 *
 * @see HiyaSpamType
 */
data class ReputationData2(
    val topSpamCategory: Int,
    val spamScore: HiyaSpamScore,
    val spamType: HiyaSpamType,
) {
    /**
     * Prints with the prefix "HiyaReputationData". spamScore and spamType print through their own
     * toString implementations.
     */
    override fun toString(): String =
        "HiyaReputationData(" +
                "topSpamCategory=$topSpamCategory, " +
                "spamScore=$spamScore, " +
                "spamType=$spamType)"
}
