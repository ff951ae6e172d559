package intro

class PrivacyPolicyClickHandler(private val viewModel: IntroViewModel) : (String) -> Unit {
    override operator fun invoke(url: String) {
        // The privacy policy's address is fetched for each click, then opened.
        viewModel.privacyPolicyTermsConditionsHandler.loadPrivacyPolicyUrl { viewModel.sendEvent(UiAction.NavigateToUrl(it)) }
    }
}
