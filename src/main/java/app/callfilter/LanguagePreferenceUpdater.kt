/*
 * Turns a PreferredLanguageAction over this updater into an item-less event stream that runs the
 * action on each subscription and completes normally even when the action throws.
 */
package app.callfilter

import android.content.SharedPreferences
import app.api.LanguageStore
import app.language.PreferredLanguageAction
import io.reactivex.rxjava3.core.Observable

class LanguagePreferenceUpdater(
    val languageStore: LanguageStore,
    val deviceInfo: CompanionSettings,
    val preferences: SharedPreferences
) : ItemsProvider {

    override fun getEvents(): Observable<Any> {
        val events = Observable.fromAction<Any>(PreferredLanguageAction(this)).onErrorComplete()
        return events
    }
}
