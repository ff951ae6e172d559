/*
 * Renders the password account detail destination. It takes the document id from the nav arguments
 * or the activity intent, builds a SecondProviderComponent with it and gets a
 * PasswordAccountViewModel through DaggerViewModelFactory4. Remembered Boolean flags are shared
 * between the action objects built here and the conditional blocks at the end, which show the
 * autofill sheet, the email profile sheet and the profile info sheet. Its callbacks are small
 * action classes that wrap the view model, activity, nav controller or a flag.
 */
package app.passwords

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.dns.DnsLookUpAppContext
import app.manageaccount.ScreenComponent
import app.manageaccount.SecondProviderComponent
import app.navigation.GetResultAndRemove
import app.navigation.Screen
import app.navigation.rememberViewModel
import app.profile2.findActivity
import com.att.mobilesecurity.R

/**
 * Remembered values come back untyped and are cast to MutableState<Boolean> or to function types,
 * which the compiler cannot check.
 */
@Suppress("UNCHECKED_CAST")
class ComposableScreenContent(
    navController: NavHostController
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    private val navController: NavController = navController

    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // The Context from the composer is resolved to its activity, whose intent supplies extras
        // and which is later given a result and finished.
        val activity = (composer.I(androidx.compose.ui.platform.p0_2.b_4) as Context).findActivity()
        // The nav argument DOCUMENT_ID wins over the intent extra document_id; with neither,
        // documentId stays null and the builder below gets an empty string.
        val documentId = it.arguments?.getString("DOCUMENT_ID")
            ?: activity.intent.extras?.getString("document_id")

        val isAccountWeakOrDuplicated =
            activity.intent.extras?.getBoolean("account_is_weak_or_duplicated", false) ?: false
        // documentId and source must be set on the builder before build(); the built component
        // then feeds DaggerViewModelFactory4.
        val secondProviderComponentBuilder = (rememberViewModel(composer) as ScreenComponent)
            .componentBuilders()
            .get(SecondProviderComponent.Factory::class.java)
            .module(DnsLookUpAppContext())
        secondProviderComponentBuilder.documentId = documentId ?: ""
        secondProviderComponentBuilder.source = ""
        val secondProviderComponent = secondProviderComponentBuilder.build() as SecondProviderComponent

        composer.t(-1840186318)
        // If s4.a_2.a returns null, composition fails with IllegalStateException and no other
        // owner is tried.
        val owner = s4.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val model = s4.b_2.a(
            PasswordAccountViewModel::class.java,
            owner,
            DaggerViewModelFactory4(secondProviderComponent),
            null,
            composer,
            16,
        )
        composer.G()
        val viewModel = model as PasswordAccountViewModel

        val showAutofillPrompt = r4.b_2.a(viewModel.showAutofillPrompt, composer)
        f.f_2.a(showAutofillPrompt.value, NoOpAction2, composer, 48, 0)
        // SaveResultHandler receives whatever is posted under this key, so the key string must
        // match the one used where the result is set.
        GetResultAndRemove(
            navController,
            "IS_PASSWORD_ACCOUNT_UPDATED_RESULT",
            SaveResultHandler(viewModel), composer, 56
        )
        val detailList = r4.b_2.a(viewModel.detailState, composer)
        // Every remembered block below compares composer.u() with this value; on a match a new
        // flag made by cf.c_2.r(false) is passed to composer.n, otherwise the existing object is
        // reused, so the actions and sheets keep sharing one flag per name.
        val empty = Composer.a_2.b

        // Flags remembered across recompositions that drive the dialogs and bottom sheets
        composer.t(-492369756)
        var remembered = composer.u()
        if (remembered == empty) {
            remembered = cf.c_2.r(false)
            composer.n(remembered)
        }
        composer.G()
        // Its value is the fourth argument of showAccountDetailsScreen, and the flag itself goes
        // to TogglePasswordVisibilityAction.
        val isFenvoZoTooltipVisible = remembered as MutableState<Boolean>

        composer.t(-492369756)
        remembered = composer.u()
        if (remembered == empty) {
            remembered = cf.c_2.r(false)
            composer.n(remembered)
        }
        composer.G()
        // Its value is the fifth argument of showAccountDetailsScreen; ToggleAccordionAction holds
        // the flag.
        val isPasswordVisible = remembered as MutableState<Boolean>

        composer.t(-492369756)
        remembered = composer.u()
        if (remembered == empty) {
            remembered = cf.c_2.r(false)
            composer.n(remembered)
        }
        composer.G()
        // Held by EnableAutofillAction; while true the AutofillSheet block below is composed, and
        // its dismiss and confirm actions hold this flag too.
        val isBreachExpanded = remembered as MutableState<Boolean>

        composer.t(-492369756)
        remembered = composer.u()
        if (remembered == empty) {
            remembered = cf.c_2.r(false)
            composer.n(remembered)
        }
        composer.G()
        // Held by ShowSheetOrPromptAction; while true the EmailProfileSheet block is composed, and
        // EmailSheetDismissAction holds it too.
        val hasAutofillDialogBeenDismissed = remembered as MutableState<Boolean>

        composer.t(-492369756)
        remembered = composer.u()
        if (remembered == empty) {
            remembered = cf.c_2.r(false)
            composer.n(remembered)
        }
        composer.G()
        // Held by SetDefaultProfileAction and both info sheet actions; ProfileInfoSheet shows only
        // while this is true and no default email is set up.
        val isAutofillProgressVisible = remembered as MutableState<Boolean>

        composer.t(-492369756)
        remembered = composer.u()
        if (remembered == empty) {
            remembered = cf.c_2.r(false)
            composer.n(remembered)
        }
        composer.G()
        // Its value is passed as savePasswordState; DismissSheetAction and the cached
        // ResetFlagAction both hold the flag.
        val autofillErrorMessage = remembered as MutableState<Boolean>

        // The launcher from f.e_2.a, built with ActivityResultAction(viewModel), is used only by
        // AutofillSheetConfirmAction.
        val settingsLauncher = f.e_2.a(i.a_2(0), ActivityResultAction(viewModel), composer)

        composer.t(-492369756)
        remembered = composer.u()
        if (remembered == empty) {
            remembered = cf.c_2.r(false)
            composer.n(remembered)
        }
        composer.G()
        // Only ResetStateLambda uses this flag: it sets it false and clears
        // isDismissedBreachProgress.
        val wasAutofillPromptShown = remembered as MutableState<Boolean>

        viewModel.trackScreenView(Screen.PasswordAccountDetailScreen)
        val detailValue = detailList.value
        // True only while the intent marked the account weak or duplicated and the issue is
        // unresolved: extra true with isIssueResolved false gives true, and once isIssueResolved
        // turns true it gives false.
        val accountIsWeakOrDuplicated2 = isAccountWeakOrDuplicated && !detailList.value.isIssueResolved
        val isPasswordVisibleValue = isFenvoZoTooltipVisible.value
        val isTooltipVisibleValue = isPasswordVisible.value
        val savePasswordState = autofillErrorMessage.value
        val backPressHandler = BackPressHandler(activity, showAutofillPrompt, navController)
        val onBreachScanAction = BreachScanAction(viewModel, detailList)
        val optionalParams = OpenPasswordEditAction(viewModel, activity, navController, detailList)
        val onManageClick = ManageAccountClickAction(viewModel)
        val viewModelGetter = CopyPasswordAction(viewModel)
        val onDismiss = TogglePasswordVisibilityAction(viewModel, isFenvoZoTooltipVisible)
        val onItemSelected = ToggleAccordionAction(viewModel, isPasswordVisible)
        val onBreachArchiveClick = EnableAutofillAction(viewModel, isBreachExpanded)
        val requireContext = RefreshAction(viewModel)
        val onCopy = ShowSheetOrPromptAction(viewModel, hasAutofillDialogBeenDismissed)
        val getString = DismissSheetAction(viewModel, autofillErrorMessage)

        composer.t(1157296644)
        val autofillErrorChanged = composer.H(autofillErrorMessage)
        var onCopyId = composer.u()
        // ResetFlagAction is rebuilt only when composer.H(autofillErrorMessage) returns true or
        // nothing is held yet, so later runs pass the same instance.
        if (autofillErrorChanged || onCopyId == empty) {
            onCopyId = ResetFlagAction(autofillErrorMessage)
            composer.n(onCopyId)
        }
        composer.G()

        val savePasswordAction = SavePasswordAction(viewModel, documentId, detailList)
        val closeSearchAction = OpenDialogAction(viewModel)
        val onPasswordVisibilityChange = CloseDialogAction(viewModel)
        val firePixelAction = BreachArchiveClickAction(viewModel)
        val onWeakViewMoreClicked = ResetStateLambda(viewModel, wasAutofillPromptShown)

        // Arguments are matched by position, so their order must follow showAccountDetailsScreen's
        // parameters; the twentieth is passed as null.
        showAccountDetailsScreen(
            detailValue,
            ViewedEventHandler(viewModel),
            accountIsWeakOrDuplicated2,
            isPasswordVisibleValue,
            isTooltipVisibleValue,
            backPressHandler,
            onBreachScanAction,
            optionalParams,
            onManageClick,
            viewModelGetter,
            onDismiss,
            onItemSelected,
            onBreachArchiveClick,
            requireContext,
            onCopy,
            getString,
            onCopyId as () -> Unit,
            savePasswordAction,
            savePasswordState,
            null,
            closeSearchAction,
            onPasswordVisibilityChange,
            firePixelAction,
            onWeakViewMoreClicked,
            OpenSettingsAction3(viewModel, activity),
            CloseSheetAction(viewModel),
            EditAccountClickAction(viewModel, activity, navController, detailList),
            AccountDetailsAnalytics(viewModel),
            VisibilityChangeAction(viewModel),
            AccountDetailsEventLogger(viewModel),
            composer,
            8,
            0,
            0,
            524288,
        )
        // Runs during composition: once detailState reports isDeleteDone, the activity returns
        // RESULT_OK (-1) with SNACKBAR_MESSAGE holding the resource id of delete_account_msg, not
        // its text, and then finishes.
        if (detailList.value.isDeleteDone) {
            activity.setResult(-1, Intent().putExtra("SNACKBAR_MESSAGE", R.string.delete_account_msg))
            activity.finish()
        }

        // Created before the if, so the sheet state is kept while the sheet is hidden;
        // skipPartiallyExpanded makes the sheet open fully.
        val autofillSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        composer.t(1796890883)
        if (isBreachExpanded.value) {
            composer.t(1157296644)
            val breachChanged = composer.H(isBreachExpanded)
            var onDismissAutofillSheet = composer.u()
            // The dismiss callback is rebuilt only when composer.H(isBreachExpanded) is true or
            // nothing is held; the sheet callbacks below are cached the same way.
            if (breachChanged || onDismissAutofillSheet == empty) {
                onDismissAutofillSheet = DismissAutofillSheetAction(isBreachExpanded)
                composer.n(onDismissAutofillSheet)
            }
            composer.G()
            AutofillSheet(
                onDismissAutofillSheet as () -> Unit,
                AutofillSheetConfirmAction(viewModel, settingsLauncher, activity, isBreachExpanded),
                autofillSheetState,
                composer,
                0,
                0,
            )
        }
        composer.G()

        val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Read outside the profile sheet block because the info sheet condition below also needs
        // isDefaultEmailSetup.
        val emailState = r4.b_2.a(viewModel.emailUiState, composer)
        composer.t(1796891709)
        if (hasAutofillDialogBeenDismissed.value) {
            composer.t(1157296644)
            val dismissedChanged = composer.H(hasAutofillDialogBeenDismissed)
            var onDismissProfileSheet = composer.u()
            if (dismissedChanged || onDismissProfileSheet == empty) {
                onDismissProfileSheet = EmailSheetDismissAction(hasAutofillDialogBeenDismissed)
                composer.n(onDismissProfileSheet)
            }
            composer.G()
            // SetDefaultProfileAction gets emailState and isAutofillProgressVisible, which tie
            // this sheet to the info sheet shown next.
            EmailProfileSheet(
                Modifier,
                onDismissProfileSheet as EmailSheetDismissAction,
                profileSheetState,
                emailState.value,
                ProfileSheetPrimaryAction(viewModel),
                ProfileSheetSecondaryAction(viewModel),
                SetDefaultProfileAction(viewModel, activity, emailState, isAutofillProgressVisible),
                composer,
                6,
            )
        }
        composer.G()

        val infoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Example: with the flag true but isDefaultEmailSetup also true the sheet stays hidden;
        // only a true flag with no default email shows it.
        if (!emailState.value.isDefaultEmailSetup && isAutofillProgressVisible.value) {
            composer.t(1157296644)
            val infoChanged = composer.H(isAutofillProgressVisible)
            var onDismissInfoSheet = composer.u()
            if (infoChanged || onDismissInfoSheet == empty) {
                onDismissInfoSheet = ProfileInfoSheetDismissAction(isAutofillProgressVisible)
                composer.n(onDismissInfoSheet)
            }
            composer.G()
            val email = emailState.value.email
            composer.t(1157296644)
            val closeChanged = composer.H(isAutofillProgressVisible)
            var onCloseInfoSheet = composer.u()
            if (closeChanged || onCloseInfoSheet == empty) {
                onCloseInfoSheet = ProfileInfoSheetCloseAction(isAutofillProgressVisible)
                composer.n(onCloseInfoSheet)
            }
            composer.G()
            ProfileInfoSheet(
                Modifier,
                onDismissInfoSheet as ProfileInfoSheetDismissAction,
                infoSheetState,
                email,
                onCloseInfoSheet as () -> Unit,
                ProfileInfoSheetAction(viewModel),
                composer,
                6,
            )
        }
    }
}
