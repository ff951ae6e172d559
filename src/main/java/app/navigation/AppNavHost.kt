package app.navigation

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.navigation
import app.util.findActivity
import intro.IntroScreen
import onboarding2.VerificationRouteContent
import onboarding2.PhoneNumberRoute
import app.util.ValueProvider
// Waits for its screen: import app.finances.CreditCardDetailsScreen
// Waits for its screen: import app.finances.DocumentScreenContent
import app.blocklist.BlockNumberRouteContent
// Waits for its screen: import app.blocknumber.calllog.NavBlockCallerComposable
// Waits for its screen: import app.calls.activity.CallRecentActivityComposable
// Waits for its screen: import app.lorravan.LorraVanDetailRoute
// Waits for its screen: import app.passwords.PasswordNavComposable
// Waits for its screen: import app.compose.screens.IdDocumentsNavGraph
// Waits for its screen: import autofill.addAutoFillGraph
// Waits for its screen: import evlavan.SocialMediaDetailComposable
// Waits for its screen: import evlavan.SocialMediaNavDestination
import app.masterkey.ForgotPasswordRouteContent
import app.masterkey.LoginDestination
import app.masterkey.MainRouteContent
import app.masterkey.MasterKeyScreenDestination
import app.masterkey.RecoveryKeyRoute
import app.masterkey.ShowErrorRouteContent
import app.masterkey.ShowcaseRouteContent
import melvario.MelvaRioScreen
import melvario.MelvaRioScreenRoute
import melvario.SpamDetailsArgumentInitializer
import melvario.SpamDetailsDeepLinkInitializer
import upgradeaccount2.UpgradeNavHostLambda
import upgradeaccount2.UpgradeAccountComposableLambda
import com.peltara.shaded.slf4j.LoggerFactory
import com.peltara.shaded.slf4j.Logger

val logger: Logger = LoggerFactory.getLogger("AppNavHost")

/**
 * [masterKeyStartDestination] overrides the start destination of the master key,
 * social media threat and password account graphs.
 */
@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    startDestination: String,
    paddingValues: PaddingValues,
    masterKeyStartDestination: String? = null
) {

    // startDestination must match a route or graph route registered below, such as "onboarding" or
    // "master_key".
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        // Navigating to "onboarding" opens intro_screen; the graph route itself also occupies a
        // name in the NavHost-wide route namespace.
        navigation(startDestination = "intro_screen", route = "onboarding") {
            composable("intro_screen") {
                IntroScreen(navController)
            }
            composable("authentication_screen") {
                VerificationRouteContent(navController)(this, it)
            }
            composable(
                "verification_screen/{phone_number}",
                arguments = listOf(navArgument("phone_number") { type = NavType.StringType })
            ) {
                PhoneNumberRoute(navController)(this, it)
            }
            /* Waits for its screen to come into the build:
            composable("select_plan_screen") {
                SelectPlanScreen(navController)
            }
            composable(
                "onboarding_compare_plans_screen/{basic_charge}/{premium_charge}",
                arguments = listOf(
                    navArgument("basic_charge") { type = NavType.StringType },
                    navArgument("premium_charge") { type = NavType.StringType }
                )
            ) {
                RalriLorScreen(navController)
            }
            composable("quick_scan_screen") { QuickScanScreen() }
            */
        }
        composable("whats_new_screen"){ ScreenComposables.upgradeScreenContent() }
        // A non-null masterKeyStartDestination replaces the start of this graph and of the social
        // media threat and password account graphs alike, so it must be a route declared inside
        // each graph it is applied to.
        navigation(startDestination = masterKeyStartDestination ?: "master_key_setup", route = "master_key") {
            composable("master_key_setup") {
                ShowcaseRouteContent(navController).Content(it)
            }
            composable("master_key_progress") {
                MainRouteContent(navController).Content(it)
            }
            composable("recovery_key") {
                RecoveryKeyRoute(navController, it)
            }
            composable("biometric_authentication") {
                LoginDestination(navController)(this, it)
            }
            composable("master_key_authentication") {
                MasterKeyScreenDestination(navController)(this, it)
            }
            composable("forgot_master_key") {
                ForgotPasswordRouteContent(navController).Content(it)
            }
            composable("master_key_change") {
                ShowErrorRouteContent(navController).Content(it)
            }
        }
        /* Waits for its screen to come into the build:

        composable("finances_screen") {
            FinancesScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        // Without an arguments list every placeholder is a non-nullable string, so callers must
        // fill all four segments with non-empty values and encode any '/' inside them, or the
        // route won't match.
        composable("add_bank_account_screen/{arg_bank_account_document_id}/{arg_bank_account_name}/{arg_bank_account_number}/{arg_bank_routing_number}") {
            AddBankAccountScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("bank_account_details_screen/{DOCUMENT_ID}") {
            BankAccountDetailsScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        // Same rule as the bank account route, across six segments.
        composable("add_credit_card_screen/{credit_card_document_id}/{arg_credit_card_nick_name}/{arg_credit_card_name}/{arg_credit_card_number}/{arg_credit_security_card_code}/{arg_credit_card_expiry_date}") {
            AddCreditCardScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("credit_card_details_screen/{DOCUMENT_ID}") {
            CreditCardDetailsScreen(navController)
        }
        */
        composable(route = "profile_screen"){
            ProfileScreenComposable(navController)(this, it, 0)
        }
        /* Waits for its screen to come into the build:
        // The offset lambda receives the full width, so the screen slides in from, and back out
        // to, fully past the right edge.
        composable(
            route = "account_details_screen",
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { it }) }) {
            AccountDetailsComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable(
            route = "edit_account_detail_screen/{IS_PROFILE_IMAGE_SET}",
            arguments = listOf(navArgument("IS_PROFILE_IMAGE_SET"){type = NavType.StringType}),
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) {
            ProfileImageScreen(navController)
        }
        */
        composable(
            route = "settings_info_screen/{settings_info_type}",
            arguments = listOf(navArgument("settings_info_type"){type = NavType.StringType }),
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) {
            SettingsInfoScreen(navController)
        }
        /* Waits for its screen to come into the build:
        composable(route = "settings_screen") {
            BottomSheetComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable(route = "export_vault_data_screen"){
            QuareTorDataScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:

        composable(route = "import_data_vault_screen"){
            ComposableScreenWithState(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable(route = "import_complete_screen/{import_from}/{import_format}") {
            ImportScreenComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable(route = "calls_log_screen"){
            NotificationTabsScreen(navController)
        }
        */
        navigation(startDestination = "spam_text_threats_screen", route = "spam_text_threats") {
            composable("spam_text_threats_screen") {
                MelvaRioScreen(navController)
            }
            composable(
                "spamthreat/details/{spamDetailsData}",
                arguments = listOf(navArgument("spamDetailsData", SpamDetailsArgumentInitializer)),
                // The pattern of the link that SpamThreatDetailsUri builds: it keeps the same
                // {spamDetailsData} placeholder as the route so an opened URI supplies that argument.
                deepLinks = listOf(navDeepLink(SpamDetailsDeepLinkInitializer))
            ) {
                MelvaRioScreenRoute(navController).Content(it)
            }
        }
        /* Waits for its screen to come into the build:

        composable("block_caller_from_calls_log") {
            NavBlockCallerComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:

        // phoneNumber is a required path segment; the four query parameters are nullable and read
        // as null when left out of the route or deep link.
        composable(
            "calls/details/{phoneNumber}?callLogId={callLogId}&lookupName={lookupName}&action={action}&contentType={contentType}",
            arguments = listOf(
                navArgument("phoneNumber") { type = NavType.StringType },
                navArgument("callLogId") { type = NavType.StringType; nullable = true },
                navArgument("lookupName") { type = NavType.StringType; nullable = true },
                navArgument("action") { type = NavType.StringType; nullable = true },
                navArgument("contentType") { type = NavType.StringType; nullable = true }
            ),
            deepLinks = listOf(navDeepLink {
                // The deep link repeats the route's placeholders, so a matching URI fills the same
                // arguments as an in-app navigate call.
                uriPattern = "https://app.example/calls/details/{phoneNumber}?callLogId={callLogId}&lookupName={lookupName}&action={action}&contentType={contentType}"
            })
        ) {
            CallDetailsScreen(navController)
        }
        */
        composable("my_block_list") {
            BlockNumberRouteContent(navController)(this, it)
        }
        /* Waits for its screen to come into the build:

        // This has more path segments than calls/details/{phoneNumber}, and a placeholder matches
        // a single segment only, so the two routes do not collide.
        composable(
            "calls/details/recent-activity/{phoneNumber}/{analyticsMetaData}",
            arguments = listOf(
                navArgument("phoneNumber") { type = NavType.StringType },
                navArgument("analyticsMetaData") { type = NavType.StringType }
            )
        ) {
            CallRecentActivityComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:

        composable(
            "calls/details/reports/{phoneNumber}/{analyticsMetaData}",
            arguments = listOf(
                navArgument("phoneNumber") { type = NavType.StringType },
                navArgument("analyticsMetaData") { type = NavType.StringType }
            )
        ) {
            LorraVanDetailRoute(navController)
        }
        */
        /* Waits for its screen to come into the build:

        composable("report_spam") {
            ReportSpamScreen(navController)
        }
        */
        composable("subscription_screen") {
            ComposableScreen(navController)
        }
        composable(route = "remove_account_screen") {
            DashboardComposableDestination(navController)
        }
        /* Waits for its screen to come into the build:

        composable(route = "downgrade_account_screen"){
            AuthScreenComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:

        composable(route = "add_address_screen/{DOCUMENT_ID}"){
            DocumentScreen2(navController = navController)
        }
        */
        /* Waits for its screen to come into the build:

        composable(
            route = "address_details_screen/{DOCUMENT_ID}",
        ){
            DocumentDetailScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:

        composable(route = "personal_information_screen"){
            PasswordComposable(navController = navController)
        }
        */
        /* Waits for its screen to come into the build:
        navigation(
            startDestination = masterKeyStartDestination ?: "social_media_threat_info_screen",
            route = "social_media_threat"
        ) {
            composable("social_media_threat_info_screen") {
                SocialMediaThreatInfoScreen(navController)
            }
            composable(SocialMediaNavDestination.Details.route) {
                SocialMediaDetailComposable(navController)
            }
        }
        */
        /* Waits for its screen to come into the build:
        composable(route = "add_name_screen/{DOCUMENT_ID}"){
            DocumentScreenContent(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable(route = "name_details_screen/{DOCUMENT_ID}",){
            DocumentDetailComposable(navController = navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable(route = "add_email_screen/{DOCUMENT_ID}/{EMAIL}/{arg_email_monitoring_guid}/{arg_email_validation_skipped}"){
            EmailValidationComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("add_phone_screen/{DOCUMENT_ID}/{arg_phone_number}/{arg_phone_country_code}/{arg_phone_name}/{arg_phone_monitoring_guid}/{arg_phone_skipped_validation}") {
            ScreenArgsComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("phone_details_screen/{DOCUMENT_ID}") {
            ComposableEntryScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("email_details_screen/{DOCUMENT_ID}") {
            DocumentScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("insight_screen") { ScreenComposables.insightScreenContent() }
        */
        // The upgrade offer and its compare plans.
        navigation(startDestination = "upgrade_account_screen", route = "upgrade_account") {
            composable("upgrade_account_screen") { UpgradeNavHostLambda(navController)(this, it) }
            // Route names are shared across the whole NavHost, so this must differ from
            // onboarding_compare_plans_screen even though both take the same two charge arguments.
            composable(
                "upgrade_compare_plans_screen/{basic_charge}/{premium_charge}",
                arguments = listOf(
                    navArgument("basic_charge") { type = NavType.StringType },
                    navArgument("premium_charge") { type = NavType.StringType }
                )
            ) { UpgradeAccountComposableLambda(navController)(this, it) }
        }
        /* Waits for its screen to come into the build:
        navigation(startDestination = "upgrade_account_screen", route = "upgrade_account") {
            composable("upgrade_account_screen") {
                UpgradeAccountScreen(navController)
            }
            // Route names are shared across the whole NavHost, so this must differ from
            // onboarding_compare_plans_screen even though both take the same two charge arguments.
            composable(
                "upgrade_compare_plans_screen/{basic_charge}/{premium_charge}",
                arguments = listOf(
                    navArgument("basic_charge") { type = NavType.StringType },
                    navArgument("premium_charge") { type = NavType.StringType }
                )
            ) {
                UpgradeRalriLorScreen(navController)
            }
        }
        */
        /* Waits for its screen to come into the build:

        composable("quick_survey_screen") {
            SurveyRouteComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("selected_survey_item_screen/{survey_total_count_argument}",
            arguments = listOf(navArgument("survey_total_count_argument") { type = NavType.StringType })
        ) {
            SurveyResultComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:

        composable(route = "monitored_services_screen"){
            SurveyResultScreen(navController = navController)
        }
        */
        /* Waits for its screen to come into the build:
        navigation(
            startDestination = masterKeyStartDestination ?: "password_account_add_edit/{DOCUMENT_ID}",
            route = "password_account_screen"
        ) {
            composable("password_account_add_edit/{DOCUMENT_ID}") {
                PasswordAccountAddEditScreen(navController)
            }
            composable("password_account_detail/{DOCUMENT_ID}") {
                PasswordAccountDetailScreen(navController)
            }
            composable("password_account_protected") {
                PasswordAccountProtectedScreen(navController)
            }
        }
        */
        /* Waits for its screen to come into the build:
        composable("password_needs_attention_screen"){
            PasswordNavComposable(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("contact_list_screen") {ScreenComposables.contactListScreenContent()}
        */
        /* Waits for its screen to come into the build:

        composable("id_documents_screen") {
            IdDocumentsScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        // The key here is lowercase document_id, unlike DOCUMENT_ID elsewhere; argument keys are
        // case-sensitive, so the screen must read this exact name.
        composable("add_social_security_number_screen/{document_id}/{arg_ssn_number}") {
            AddSocialSecurityNumberScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("ssn_details_screen/{document_id}") {
            SsnDetailsScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        composable("add_passport_screen/{DOCUMENT_ID}") {
            AddPassportScreen(navController)
        }
        */
        /* Waits for its screen to come into the build:
        // These helpers add destinations to this same builder, so their routes share one namespace
        // with everything declared above.
        IdDocumentsNavGraph.registerAddDriverLicenseRoute(this, navController)
        */
        /* Waits for its screen to come into the build:
        IdDocumentsNavGraph.registerDriverLicenseDetailsRoute(this, navController)
        */
        /* Waits for its screen to come into the build:
        IdDocumentsNavGraph.registerPassportDetailsRoute(this, navController)
        */
        /* Waits for its screen to come into the build:
        IdDocumentsNavGraph.registerAddHealthInsuranceRoute(this, navController)
        */
        /* Waits for its screen to come into the build:
        IdDocumentsNavGraph.registerHealthInsuranceDetailsRoute(this, navController)
        */
        /* Waits for its screen to come into the build:
        addAutoFillGraph(this, navController)
        */
    }
}

/**
 * Hands the value stored under [keyResult] in the current back stack entry's saved state
 * to [onResult] whenever the lifecycle is resumed, then removes it.
 */
@Composable
fun <T: Any> NavController.GetResultAndRemove(
    keyResult: String,
    onResult: (T) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle object, so recomposition does not restart the effect.
    // repeatOnLifecycle reruns the block each time the lifecycle reaches RESUMED and cancels it on
    // pause, which is how a result left by a popped screen is picked up when this one returns.
    LaunchedEffect(key1 = lifecycleOwner.lifecycle) {
       lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
            // Reads whichever entry is on top at resume time, and the cast to T is not checked
            // here.
            val result = currentBackStackEntry?.savedStateHandle?.get<T>(keyResult)
            // A stored null looks the same as a missing key, so it is never delivered.
            if(result != null) {
                onResult(result)
                // The key is removed only after onResult returns, so each stored value is handled
                // once; if onResult throws, the key stays and is offered again on the next resume.
                currentBackStackEntry?.savedStateHandle?.remove<T>(keyResult)
            }
        }
    }
}
@Composable
fun rememberViewModel(): Any {
    // The activity holds the screen's component; the cast throws ClassCastException if it is not a
    // ValueProvider. Callers cast the returned value themselves.
    val context = LocalContext.current.findActivity() as ValueProvider<*>
    return context.get()!!
}
