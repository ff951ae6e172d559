/*
 * Carries a looked-up number, its optional name and an id for the call log screen.
 */
package app.melrevik

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

data class ReverseNumSearchCallDetails(
    val id: String = "LOOKUP_ID",
    val phoneNumber: HiyaPhoneNumber,
    val lookupName: String?
)
