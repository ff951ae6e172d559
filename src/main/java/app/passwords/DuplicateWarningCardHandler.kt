package app.passwords

import app.account.AppScreen
import app.account.UiElementType
import app.ixderix.PasswordNeedsAttentionViewModel

/**
 * Handler responsible for managing user interactions within the Password Warning Summary screen.
 *
 * This handler logs analytics events (button click, chevron expansion)
 * based on the specific UI element the user interacts with.
 */
class DuplicateWarningCardHandler(
    private val viewModel: PasswordNeedsAttentionViewModel,
) : (String, String, Boolean) -> Unit {

    /**
     * Logs the interaction with the duplicate password warning card.
     *
     * @param type             The UiElementType string of the element (BUTTON or CHEVRON).
     * @param button           The text label of the element interacted with (used for logging).
     * @param isExpanded       The current expanded state of the card (true if expanded, false if collapsed).
     */
    override operator fun invoke(
        type: String,
        button: String,
        isExpanded: Boolean,
    ) {
        val analytics = viewModel.idAndPasswordAnalytics

        // Only BUTTON and CHEVRON are handled; any other type string logs nothing.
        if (type == UiElementType.BUTTON.type) {
            val screenName = AppScreen.PASSWORD_WARNING_SUMMARY.value
            val actionName = "duplicate password warning card"
            val actionLabel = "open dismiss duplicate password alert confirmation drawer"
            // Button events carry no state and no extra data.
            analytics.logCardEvent(
                screenName = screenName,
                type = type,
                button = button,
                action = actionName,
                label = actionLabel,
            )
        } else if (type == UiElementType.CHEVRON.type) {
            val screenName = AppScreen.PASSWORD_WARNING_SUMMARY.value
            val actionName = "duplicate password warning card"
            val actionLabel = "expand duplicate password list"
            // desiredState is always the opposite of currentState. An expanded card logs desired
            // "closed" and current "open".
            val desiredState = if (!isExpanded) "open" else "closed"
            val currentState = if (isExpanded) "open" else "closed"

            val stateValue = viewModel.stateFlow.value
            // find returns the first expanded group. If none is expanded, openWarningCount is null
            // and is logged as the string "null".
            val selectedGroup = stateValue.duplicatePasswordList.find { it.expanded }
            val openWarningCount = selectedGroup?.children?.size
            // These are the sizes of all groups, not only the open one. For example, groups of 2
            // and 3 give "[2, 3]".
            val allCounts = stateValue.duplicatePasswordList
                .map { it.children.size }
                .toString() // Join counts into a single string
            val data = hashMapOf(
                "duplicate_passwords.count" to openWarningCount.toString(),
                "duplicate_passwords.count.array" to allCounts,
            )
            analytics.logCardEvent(
                screenName = screenName,
                type = type,
                button = button,
                action = actionName,
                label = actionLabel,
                desiredState = desiredState,
                currentState = currentState,
                extraData = data,
            )
        }
    }
}
