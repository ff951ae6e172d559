/*
 * Turns survey result items into analytics parameters, and sends one click event for the setup
 * survey result screen. buildTaskParams counts all items and the checked ones. It builds two
 * bracketed lists of quoted short task names, taken from the taskDescriptions table, one for
 * checked items and one for unchecked items. reportSetupSurveyResult fills a ViewsClickEventData,
 * converts it to a map and hands it to the injected AnalyticsHelper.
 */
package app.analytics5

import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import app.dashboard.survey.SurveyResultItem
import app.monitoring.items.UserInfoType
import app.analytics8.AnalyticsHelper

class TaskAnalyticsReporter(
    val analyticsTracker: AnalyticsHelper,
){

    companion object {
        /**
         * Labels pair a screen name with a card name, separated by '#', except for the entries
         * that name a whole screen.
         */
        val cardDescriptions = hashMapOf(
            UserInfoType.WIFI_PROTECTION to "network dashboard screen#wifi protection card",
            UserInfoType.WIFI_SECURITY to "network dashboard screen#wifi security card",
            UserInfoType.SAFE_BROWSING to "network dashboard screen#safe browsing card",
            UserInfoType.MASTER_KEY to "master password setup - explanation screen",
            UserInfoType.SELECT_SERVICES to "breach news monitored services list screen",
            UserInfoType.PERSONAL_DATA to "id dashboard#personal data card",
            UserInfoType.FINANCIAL_DATA to "id dashboard#financial accounts card",
            UserInfoType.TEXT_BLOCKING to "texts dashboard screen#text blocking settings card",
            UserInfoType.CALL_ROUTING to "calls dashboard screen#call routing card",
            UserInfoType.SOCIAL_MEDIA_MONITORING to "id dashboard screen#social media card",
        )

        /**
         * Counts are returned as decimal strings. Example: WIFI_PROTECTION checked and MASTER_KEY
         * unchecked give tasks.count "2", tasks.completed.count "1", a completed list ["vpn"] and
         * an incomplete list ["master password"].
         */
        fun buildTaskParams(results: List<SurveyResultItem>): HashMap<String, String> {
            val counts = results.size.toString()
            val completedCounts = results.count { it.isChecked }.toString()
            val completeList = buildTaskList(results)
            val incompleteList = buildTaskList(results, false)
            return hashMapOf(
                "tasks.count" to counts,
                "tasks.completed.count" to completedCounts,
                "tasks.completed.list" to completeList,
                "tasks.incomplete.list" to incompleteList,
            )
        }

        /**
         * Each matching description is wrapped in double quotes and followed by a comma, so two
         * completed items give ["vpn","safe browsing"] once the last comma is dropped. complete
         * picks the checked items when true and the unchecked ones when false.
         */
        private fun buildTaskList(results: List<SurveyResultItem>, complete: Boolean = true): String {
            var list = "["
            results.forEach {
                if(it.isChecked == complete)
                    list += "\"${taskDescriptions[it.itemType]}\","
            }
            // Replace the trailing separator with the closing bracket
            return list.dropLast(1) + "]"
        }

        /**
         * Holds the short task names written into the lists, and also covers ADD_EMAIL, which
         * cardDescriptions does not.
         */
        private val taskDescriptions = hashMapOf(
            UserInfoType.WIFI_PROTECTION to "vpn",
            UserInfoType.WIFI_SECURITY to "wifi alerts",
            UserInfoType.SAFE_BROWSING to "safe browsing",
            UserInfoType.MASTER_KEY to "master password",
            UserInfoType.SELECT_SERVICES to "add companies",
            UserInfoType.PERSONAL_DATA to "monitor personal info",
            UserInfoType.FINANCIAL_DATA to "monitor banking info",
            UserInfoType.TEXT_BLOCKING to "text blocking",
            UserInfoType.CALL_ROUTING to "call routing",
            UserInfoType.SOCIAL_MEDIA_MONITORING to "connect socials",
            UserInfoType.ADD_EMAIL to "add breach email",
        )
    }

    /**
     * responseCode goes into the event as given; every other field is fixed and describes the
     * Continue button in the data breach email capture form drawer.
     */
    fun reportSetupSurveyResult(responseCode: String) {
        var screenName = AppScreen.SETUP_SURVEY_RESULT.value
        ViewsClickEventData(
            screenName = screenName,
            appArea = FlowStep.SURVEY.value,
            objectType = UiElementType.BUTTON.type,
            elementText = "Continue",
            interaction = UserAction2.TRIGGER_BREACH_REPORT_EMAIL_VERIFICATION.value,
            elementLocation = "data breach email capture form drawer",
            responseCode = responseCode,
        ).toMap().let {
            analyticsTracker.trackUiInteraction(it, false)
        }
    }
}
