/*
 * Keeps a one-way setup-needed flag in SharedPreferences and publishes its changes as an Rx
 * stream.
 */
package app.contacts.ui

import android.content.SharedPreferences
import app.animation.PreferenceHelpers
import subjects.AuthDataSubject
import rx.Observable

class JaltaTecSetupStore(private val sharedPreferences: SharedPreferences) : ContactsToggle {
    private val setupNeededChanges = AuthDataSubject.create<Unit>()


    /**
     * Reports true until toggle has run once, because an unset key defaults to true.
     */
    override fun isEnabled(): Boolean {
        return sharedPreferences.getBoolean(
            "PREF_SPAM_CALLS_SETUP_NEEDED",
            true
        )
    }

    /**
     * Only ever writes false, so once toggled the flag stays false.
     */
    override fun toggle() {
        PreferenceHelpers.writeBoolean(
            sharedPreferences,
            "PREF_SPAM_CALLS_SETUP_NEEDED",
            false
        )
        setupNeededChanges.onNext(Unit)
    }

    /**
     * Emits the current value on subscribe, then rereads the preference after each toggle, so a
     * new subscriber sees true and then false.
     */
    override fun observeEnabled(): Observable<Boolean> {
        return setupNeededChanges.map(
            ContactsFuncAdapter(
                1,
                { _: Unit -> isEnabled() })
        ).startWith(isEnabled())
    }
}
