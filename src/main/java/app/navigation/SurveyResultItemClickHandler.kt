/*
 * Returns early with the no-network dialog when offline, so nothing is routed or reported then.
 * Otherwise, routing reads the Compose state snapshot passed in, and the analytics step reads the
 * view model's stateFlow, the stored survey items and the category lists. Destinations are reached
 * in three ways: starting an activity directly, passing an intent to intentLauncher's a method, or
 * going through the view model's appNavigator. Item types with no routing case, and taps blocked
 * by a pending plan change, still produce the analytics event.
 */
package app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics5.TaskAnalyticsReporter
import app.dashboard.survey.SurveyResultItem
import app.monitoring.items.UserInfoType
import app.navigation2.Destination
import app.norredor.PendingStateType
import com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.dashboard.monitoredservices.MonitoredServicesActivity
import com.att.mobilesecurity.ui.profile.ProfileActivity
import com.google.gson.reflect.TypeToken
import f.j_2
import status.tab.ScreenSection
import status.tab.ScreenType
import ui.surveyresult.SurveyResultUiState
import ui.surveyresult.SurveyResultViewModel

/**
 * Click handler for survey result items. Checks network connectivity,
 * routes the user to the appropriate destination based on item type and
 * premium status, and reports the click to analytics.
 */
class SurveyResultItemClickHandler(
    private val viewModel: SurveyResultViewModel,
    navController: NavController,
    private val intentLauncher: j_2<Intent, ActivityResult>,
    private val activity: ComponentActivity,
    private val state: MutableState<SurveyResultUiState>
) : (SurveyResultItem) -> Unit {

    override fun invoke(item: SurveyResultItem) {
        if (!viewModel.networkConnectivityObserver.isConnected) {
            viewModel.showNoNetworkDialog(true)
            return
        }
        // isPremium from this snapshot gates routing, while the analytics branch below reads its
        // own isPremium from viewModel.stateFlow.
        val uiState = state.value
        val surveyPreferences = viewModel.surveyPreferences
        val appNavigator = viewModel.appNavigator
        val context = activity
        val categoryTitle = item.itemTitle
        when (item.itemType) {
            // A checked master key item opens ProfileActivity with IS_ACCOUNT_DETAIL_SCREEN set to
            // true, which EditAccountEventHandler reads to finish the activity on dismissal
            // instead of navigating up. An unchecked one shows the sample report bottom sheet with
            // true.
            UserInfoType.MASTER_KEY -> if (item.isChecked) {
                val bundle = Bundle()
                bundle.putBoolean("IS_ACCOUNT_DETAIL_SCREEN", true)
                val intent = Intent(context, ProfileActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                viewModel.showSampleReportBottomSheet(true)
            }
            // These nine types share one gate. Example: pendingType UPGRADE_IN_PROGRESS with
            // MALWARE fails the first clause and sets flagState, while the same pendingType with
            // SELECT_SERVICES passes. DOWNGRADE_IN_PROGRESS, UPGRADE_FAILED and DOWNGRADE_FAILED
            // block all nine.
            UserInfoType.WIFI_PROTECTION,
            UserInfoType.WIFI_SECURITY,
            UserInfoType.SAFE_BROWSING,
            UserInfoType.CALL_SPAM,
            UserInfoType.MALWARE,
            UserInfoType.FINANCIAL_DATA,
            UserInfoType.PERSONAL_DATA,
            UserInfoType.SOCIAL_MEDIA_MONITORING,
            UserInfoType.SELECT_SERVICES -> {
                val isPremium = uiState.isPremium
                val pendingType = uiState.pendingType
                // A pending plan change blocks navigation; SELECT_SERVICES is only exempt while an upgrade is in progress
                if ((item.itemType == UserInfoType.SELECT_SERVICES ||
                        pendingType != PendingStateType.UPGRADE_IN_PROGRESS) &&
                    pendingType != PendingStateType.DOWNGRADE_IN_PROGRESS &&
                    pendingType != PendingStateType.UPGRADE_FAILED &&
                    pendingType != PendingStateType.DOWNGRADE_FAILED
                ) {
                    // Premium users get a destination per type. The bundle carrying the item type
                    // under INFO_TYPE is attached only to the two CategoryDashboardActivity
                    // intents. CALL_SPAM and MALWARE reach the empty else, so for them the tap
                    // only produces the analytics event.
                    if (isPremium) {
                        val bundle = Bundle()
                        bundle.putParcelable("INFO_TYPE", item.itemType)
                        when (item.itemType) {
                            UserInfoType.FINANCIAL_DATA -> {
                                appNavigator.navigate(Destination.FinancialDataScreen, false)
                            }
                            UserInfoType.PERSONAL_DATA -> {
                                appNavigator.navigate(Destination.PersonalDataScreen, false)
                            }
                            UserInfoType.WIFI_PROTECTION,
                            UserInfoType.WIFI_SECURITY,
                            UserInfoType.SAFE_BROWSING -> {
                                // The three internet-related types open the same INTERNET
                                // dashboard, and only the INFO_TYPE extra from the bundle tells
                                // them apart.
                                val categoryIntent = Intent(context, CategoryDashboardActivity::class.java)
                                    .putExtra("SCREEN_TYPE", ScreenType.INTERNET)
                                categoryIntent.putExtras(bundle)
                                intentLauncher.a(categoryIntent)
                            }
                            UserInfoType.SOCIAL_MEDIA_MONITORING -> {
                                // Opens the ID_AND_PASSWORDS dashboard and asks it to scroll to
                                // the social media monitoring section.
                                val socialIntent = Intent(context, CategoryDashboardActivity::class.java)
                                    .putExtra("SCREEN_TYPE", ScreenType.ID_AND_PASSWORDS)
                                    .putExtra("SCROLL_TO_SCREEN_SECTION", ScreenSection.SOCIAL_MEDIA_MONITORING)
                                socialIntent.putExtras(bundle)
                                intentLauncher.a(socialIntent)
                            }
                            UserInfoType.MASTER_KEY -> {
                                val masterKeyIntent = Intent(context, MasterKeySetupActivity::class.java)
                                    .putExtra(
                                        "IS_SHOW_UP_BUTTON_SHOWCASE",
                                        surveyPreferences.checkAndMarkUpButtonShowcaseShown()
                                    )
                                intentLauncher.a(masterKeyIntent)
                            }
                            UserInfoType.SELECT_SERVICES -> {
                                // selectServiceItems runs before the launch, both here and in the
                                // non-premium branch. COMING_FROM marks the survey result screen
                                // as the origin.
                                viewModel.selectServiceItems()
                                val selectIntent = Intent(context, MonitoredServicesActivity::class.java)
                                selectIntent.putExtra("COMING_FROM", "SURVEY_RESULT_SCREEN")
                                intentLauncher.a(selectIntent)
                            }
                            else -> {}
                        }
                    } else {
                        // Without premium, SELECT_SERVICES still opens MonitoredServicesActivity
                        // exactly as it does for premium users. Every other gated type goes to the
                        // upgrade screen.
                        if (item.itemType == UserInfoType.SELECT_SERVICES) {
                            viewModel.selectServiceItems()
                            val selectIntent = Intent(context, MonitoredServicesActivity::class.java)
                            selectIntent.putExtra("COMING_FROM", "SURVEY_RESULT_SCREEN")
                            intentLauncher.a(selectIntent)
                        } else {
                            appNavigator.navigate(Destination.UpgradeScreen, false)
                        }
                    }
                } else {
                    // A blocked tap only sets flagState and opens no destination.
                    viewModel.flagState.value = true
                }
            }
            // TEXT_SPAM and REPUTATION skip the plan and pending-state gate. Each marks its item
            // checked by id before navigating.
            UserInfoType.TEXT_SPAM -> {
                viewModel.markSurveyItemsChecked(item.id)
                appNavigator.navigate(
                    Destination.CallsRoutingSection(
                        surveyPreferences.checkAndMarkUpButtonShowcaseShown()
                    ),
                    false
                )
            }
            UserInfoType.REPUTATION -> {
                viewModel.markSurveyItemsChecked(item.id)
                appNavigator.navigate(Destination.ReputationScreen, false)
            }
            else -> {}
        }
        // The Gson TypeToken keeps the List<SurveyResultItem> element type, which erasure would
        // otherwise drop, so the stored list can be read back typed. emptyList is passed as the
        // default.
        val surveyListType = object : TypeToken<List<SurveyResultItem>>() {}.type
        val notCompletedItems = viewModel.preferencesManager
            .read<List<SurveyResultItem>>(emptyList(), surveyListType)
        val current = viewModel.stateFlow.value
        // Concatenation keeps the category order: call spam, financial, malware, malicious and
        // personal, with password items appended on the next line.
        val quickSurveyList = current.callSpamSurveyItems +
            current.financialSurveyItems +
            current.malwareSurveyItems +
            current.maliciousSurveyItems +
            current.personalSurveyItems
        val finalQuickSurveyList = quickSurveyList + current.passwordSurveyItems
        val isPremium = viewModel.stateFlow.value.isPremium
        val surveyItemsManager = viewModel.surveyItemsManager
        val analyticsTracker = viewModel.analyticsTracker
        // Both branches merge the stored items with the category lists in the same way. They
        // differ in screen name, flow step and which task fields are sent.
        if (isPremium) {
            val mergedList = surveyItemsManager.mergeItems(
                notCompletedItems,
                finalQuickSurveyList
            )
            // objectDescription falls back to the literal string "null" when cardDescriptions has
            // no entry for the type. Example: a merged list of 5 items with 2 checked gives
            // tasks.count "5" and tasks.completed.count "2". taskList and cardList come from
            // buildTaskList called with false and with true.
            val eventData = NavigationClickEventData(
                screenName = AppScreen.SETUP_SURVEY_RESULT.value,
                objectName = UiElementType.CHEVRON.type,
                flowStep = FlowStep.SURVEY.value,
                objectTitle = categoryTitle,
                objectDescription = TaskAnalyticsReporter.cardDescriptions[item.itemType]
                    ?: "null",
                taskList = TaskAnalyticsReporter.buildTaskList(mergedList, false),
                cardList = TaskAnalyticsReporter.buildTaskList(mergedList, true),
                metaData = hashMapOf(
                    "marked_complete" to item.isChecked.toString(),
                    "tasks.count" to mergedList.size.toString(),
                    "tasks.completed.count" to mergedList.count { it.isChecked }.toString()
                )
            ).toEventMap()
            analyticsTracker.analytics.reportEvent(eventData, false)
        } else {
            val mergedList = surveyItemsManager.mergeItems(
                notCompletedItems,
                finalQuickSurveyList
            )
            // Non-premium clicks use a fixed description and task name, and take their metaData
            // from buildTaskParams on the merged list instead of the counts used above.
            val eventData = NavigationClickEventData(
                screenName = AppScreen.QUICK_SURVEY_RESULT.value,
                objectName = UiElementType.CHEVRON.type,
                flowStep = FlowStep.QUICK_SURVEY.value,
                objectTitle = categoryTitle,
                objectDescription = "upgrade to advanced screen",
                metaData = TaskAnalyticsReporter.buildTaskParams(mergedList),
                taskName = "recommended advanced protection card"
            ).toEventMap()
            analyticsTracker.analytics.reportEvent(eventData, false)
        }
    }
}
