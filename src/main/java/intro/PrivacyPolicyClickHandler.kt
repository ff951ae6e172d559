package intro

class PrivacyPolicyClickHandler(private val viewModel: IntroViewModel) : (String) -> Unit {
    override operator fun invoke(url: String) {
        // Each click wraps the url and view model before the shared handler receives it.
        viewModel.privacyPolicyTermsConditionsHandler.handle(UrlClickHandler(viewModel, url))
    }
}
