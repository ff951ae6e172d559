package app.compose.screens

import com.att.mobilesecurity.R

internal class SupportCallAction(private val receiver: app.ssn.details.SsnDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        // The number comes from a string resource in alteFen.
        vm.appUtils.callPhoneNumber(vm.alteFen.getString(R.string.contact_us_phone))
    }
}
