/*
 * Pairs each CyveRoResult with the phone number fixed at construction, putting the number first
 * and the result second.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import cyvero.CyveRoResult

class PhoneNumberPairMapper(private val phoneNumber: HiyaPhoneNumber) :
    (CyveRoResult) -> Pair<HiyaPhoneNumber, CyveRoResult> {
    override fun invoke(callResult: CyveRoResult): Pair<HiyaPhoneNumber, CyveRoResult> =
        Pair(phoneNumber, callResult)
}
