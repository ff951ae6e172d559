package intro

class TermsAndConditionsClickRef(private val receiver: IntroViewModel) : (String) -> Unit {
    /**
     * Each tap wraps the tag in a new UrlSelectionHandler and submits it to the handler.
     */
    override fun invoke(tag: String) {
        receiver.privacyPolicyTermsConditionsHandler.submit(
            UrlSelectionHandler(receiver, tag)
        )
    }
}
