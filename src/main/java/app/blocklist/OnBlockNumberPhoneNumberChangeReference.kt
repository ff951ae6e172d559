package app.blocklist

class OnBlockNumberPhoneNumberChangeReference(
    private val receiver: MyBlockListViewModel
) : Function1<String, Unit> {

    /** Sets the phone number typed into the block number sheet and clears its error */
    override fun invoke(phoneNumber: String) {
        val r: MyBlockListViewModel = receiver
        r.phoneNumberInput = phoneNumber
        // Any edit clears an earlier invalid-number error before the state is republished.
        r.phoneNumberError = ""
        r.updateBlockNumberState()
    }
}
