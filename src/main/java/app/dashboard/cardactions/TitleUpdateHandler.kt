package app.dashboard.cardactions

import account2.AccountSettings
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

/**
 * Clears the email prompt when the account has an email and copies the
 * account's paid flag into the card state.
 */
internal class TitleUpdateHandler(
    private val model: GetStartedOrExploreNewCardViewModel
) : Function1<AccountSettings, Unit> by { s ->
        if (!s.email.isNullOrEmpty()) {
            // Only a non-null, non-empty email clears the prompt; otherwise it stays as stored.
            model.preferenceStore.clearEmailPrompt()
        }
        val state = model.cardState
        while (true) {
            val value = state.value
            // The compareAndSet loop writes isPremium without losing concurrent card-state
            // changes, and it runs whether or not there is an email.
            if (state.compareAndSet(value, value.copy(isPremium = s.isPaid))) break
        }
    }
