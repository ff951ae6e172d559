/*
 * Builds the phone details destination. It finds the hosting activity, resolves a document id,
 * gets a PhoneDetailsViewModel through a component-backed factory, and renders PhoneDetailsScreen
 * with callbacks that each wrap that view model. Whenever a document id is present, each run of
 * this body passes a GetPhoneLambda for it, together with the view model scope and IO dispatcher.
 * The activity sits in a Ref.ObjectRef shared with the add-button and navigation handlers, and the
 * banner visibility State is read here and also passed to the navigation handler.
 */
package app.navigation

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.errorhandling.ComposeErrorHandler
import app.phonedetails.ComponentProvider
import app.phonedetails.GetPhoneLambda
import app.phonedetails.PhoneDetailsScreen
import app.phonedetails.PhoneDetailsViewModel
import app.support.AppUtils
import com.att.mobilesecurity.compose.idpassword.personal.PersonalComponent
import kotlin.jvm.internal.Ref
import app.util.findActivity

class ComposableEntryScreen(private val navController: NavHostController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        composer: Composer,
        p4: Int
    ) {
        // The holder, not the activity itself, is what RequireActivityLambda and
        // NavigationEventHandler receive below.
        val ref = Ref.ObjectRef<ComponentActivity>()
        // The context from LocalContext is resolved to its activity; the cast fails unless the
        // result is a ComponentActivity.
        ref.element = findActivity(composer.consume(LocalContext) as Context) as ComponentActivity
        // The navigation argument wins and the activity intent extra is only a fallback; if both
        // are missing, documentId is null.
        val documentId = p2.arguments?.getString("DOCUMENT_ID") ?: ref.element.intent.extras?.getString("DOCUMENT_ID")
        val personalComponent = rememberViewModel(composer) as PersonalComponent
        val provider = (personalComponent.lifecycleOwner.subcomponentBuilder(ComponentProvider.ComponentFactory::class.java).module(ComposeErrorHandler(0)).get()) as ComponentProvider
        // If the composition has no ViewModelStoreOwner, this fails with the message below instead
        // of creating the view model.
        val nCurrent = s4.a_2.a(composer)
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // ViewModelProviderFactory returns provider.getComponent() whatever class is requested, so
        // the PhoneDetailsViewModel cast holds only if that component is one.
        val factory: ViewModelProvider.Factory = ViewModelProviderFactory(provider)
        val viewModel = s4.b_2.a(PhoneDetailsViewModel::class.java, nCurrent, factory, null, composer, 16)
        val archViewModel = (viewModel as PhoneDetailsViewModel)
        val bStateFlow = r4.b_2.a(archViewModel.uiStateFlow, composer)
        // Null or empty ids skip the phone load, but a whitespace-only id still passes this check.
        if (!documentId.isNullOrEmpty()) {
            rt0.c_2.h(
                AppUtils.getViewModelScope(archViewModel),
                archViewModel.ioDispatcher,
                null,
                GetPhoneLambda(archViewModel, documentId, null),
                2
            )
        }
        GetResultAndRemove(
            navController = navController,
            key = "SNACKBAR_MESSAGE_DETAIL",
            function = ShowResultToastAction(archViewModel),
            composer = composer, 56
        )
        // False when the intent has no extras or lacks this flag.
        val isFromThreatFoundScreen = ref.element.intent.extras?.getBoolean("IS_FROM_THREAT_FOUND_SCREEN", false) ?: false
        // The same State feeds both the Boolean passed below and the navigation handler's
        // isBannerVisible; the cast fails if the value is not a Boolean.
        val bStateFlow2 = r4.b_2.a(archViewModel.visibilityFlow, composer)
        f.f_2.a(bStateFlow2.value as Boolean, NoOpUnitLambdaThree.instance, composer, 48, 0)
        PhoneDetailsScreen(
            state = bStateFlow.value,
            onButtonClick = ShowDetailsAction(archViewModel),
            events = archViewModel.events,
            viewModel = IdDocumentsViewModel(archViewModel),
            onStateChange = ResetStateAction2(archViewModel),
            idDocumentsUiState = IdDocumentsUiState(archViewModel),
            onIdSummaryClick = RefreshAction(archViewModel),
            onIdDetailClick = ShowAction(archViewModel),
            onEntityProfileSubmit = SubmitActionHandler(archViewModel),
            analyticsCallback = ProcessActionCallback(archViewModel),
            enableFlag = EnableFlagAction(archViewModel),
            checkBannerFlags = ResetAndCheckAction(archViewModel),
            refreshPhoneNumbers = RefreshPhoneNumbersAction(archViewModel),
            refreshPhoneNumber = ResetStateUpdater(archViewModel),
            onDismiss = DeleteHealthCardCoroutine(archViewModel),
            onExportClick = ExportSubmitLambda(archViewModel),
            onAddButtonClick = RequireActivityLambda(archViewModel, ref),
            disableFlag = DisableFlagLambda(archViewModel),
            onIdTheftClick = NavigateToDashboardAction(archViewModel),
            onPhoneRefreshButtonClick = PhoneDetailsAction(archViewModel),
            onNavEvent = PhoneDetailsEventHandler(archViewModel),
            navigationEventHandler = NavigationEventHandler(
                navController = navController,
                isFromThreatFoundScreen = isFromThreatFoundScreen,
                activityRef = ref,
                backStackEntry = p2,
                isBannerVisible = bStateFlow2
            ),
            composer = composer, i2 = 512, i3 = 0
        )
    }
}
