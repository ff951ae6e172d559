package intro

class TermsAndConditionsClickRef(private val receiver: IntroViewModel) : (String) -> Unit {
    /**
     * Each tap fetches the terms and conditions' address, then opens it.
     */
    override fun invoke(tag: String) {
        receiver.privacyPolicyTermsConditionsHandler.loadTermsUrl { receiver.sendEvent(UiAction.NavigateToUrl(it)) }
    }
}
