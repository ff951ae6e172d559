package intro

import alerts.CollectInLaunchedEffectWithLifecycle
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.di.components.ServiceLocator
import onboarding2.MivaLorModalBottomSheet
import onboarding2.OnboardingError

/**
 * The onboarding graph's intro_screen route: the intro's view model from the graph (IntroComponent),
 * its carousel with the view model's handlers, and the view model's events: Dismiss goes on to the
 * phone (CTN) step, NavigateToUrl opens the agreement's page. The view model's error, and one that a
 * later step hands back (ONBOARDING_ERROR_KEY), is shown in the onboarding error sheet.
 */
@Composable
fun IntroScreen(navController: NavController) {
    val viewModel: IntroViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ServiceLocator.get(IntroComponent::class.java).getViewModel() as T
    })
    val uiState by viewModel.uiStateFlow.collectAsState()
    val context = LocalContext.current

    navController.currentBackStackEntry?.savedStateHandle?.remove<OnboardingError>("ONBOARDING_ERROR_KEY")
        ?.let { viewModel.setError(it) }

    CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) { event ->
        when (event) {
            is UiAction.Dismiss -> navController.navigate("authentication_screen")
            is UiAction.NavigateToUrl -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            else -> viewModel.logger.info("Intro event $event")
        }
    }

    // The error that the view model holds (Continue without a network, a failed registration or
    // eligibility check) in the onboarding error sheet; its button and closing it hide it.
    uiState.error?.takeIf { uiState.isErrorVisible }?.let { error ->
        MivaLorModalBottomSheet(
            title = error.titleRes,
            body = error.messageRes,
            errorCode = error.details,
            btnText = error.buttonRes,
            dismissAction = { viewModel.clearError() },
            positiveAction = { viewModel.clearError() },
            testTagText = "IntroErrorBottomSheet",
        )
    }

    IntroScreen(
        onTermsAndConditionsClick = TermsAndConditionsClickRef(viewModel),
        onPrivacyPolicyClick = PrivacyPolicyClickHandler(viewModel),
        onContinueClick = OnContinueClickReference(viewModel),
        onProblemsClick = OnReportProblemsClickReference(viewModel),
        onPageChaneEvent = OnIntroScreenPageChangeReference(viewModel),
        updateMetaData = UpdateMetaDataReference(viewModel),
        testTag = "Intro",
        premiumPrice = uiState.premiumPrice,
    )
}
