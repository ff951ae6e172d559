package app.dashboard.cardactions

import account2.AccountSettingsValue
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

/**
 * Stores the email in the session settings when the received value is true,
 * then passes the value on.
 */
internal class LogEmailEventHandler(
    private val model: GetStartedOrExploreNewCardViewModel,
    private val email: String
) : Function1<Boolean, Boolean> by { s ->
        if (s) {
            // Only the email field is filled; every other settings field is passed as null.
            model.sessionStore.setSettings(
                AccountSettingsValue(
                    null, null, null, null, email, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null
                )
            )
        }
        /**
         * The input is returned unchanged so the next step still gets the result.
         */
        s
    }
