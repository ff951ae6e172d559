package app.passwords

import app.account.AppScreen
import app.ixderix.PasswordNeedsAttentionViewModel

/**
 * Logs a screen view for the password warning summary based on the current
 * state of the [PasswordNeedsAttentionViewModel], including the counts of weak
 * passwords and of each duplicate password group.
 */
class PasswordWarningAnalyticsLogger(private val viewModel: PasswordNeedsAttentionViewModel) : () -> Unit {

    /**
     * Executes analytics logging for the Password Warning Summary screen.
     *
     * Collects and sends the count of weak passwords and
     * the individual counts for each duplicate group.
     */
    override operator fun invoke() {
        val screenName = AppScreen.PASSWORD_WARNING_SUMMARY.value
        // The state is read once, so both metrics describe the same snapshot.
        val state = viewModel.stateFlow.value

        // Calculate required metrics from the current state
        val weakCount = state.weakPasswordList.size.toString()
        // List.toString gives the bracketed form. For example, groups with 3 and 2 children give
        // "[3, 2]", and no groups give "[]".
        val duplicateCounts = state.duplicatePasswordList.map { it.children.size }.toString()

        // Both values are strings, so weakCount is sent as text such as "4".
        val extras: HashMap<String, String> = hashMapOf(
            "weak_passwords.count" to weakCount,
            "duplicate_passwords.count.array" to duplicateCounts,
        )

        viewModel.idAndPasswordAnalytics.logScreenView(
            screenName = screenName,
            extraData = extras,
        )
    }
}
