/*
 * Stores the guids of dismissed breaches in shared preferences and sends each updated set to
 * observers. saveBreachId commits the set, then emits it through a subject, and observeIds
 * prepends the stored set to that subject.
 */
package app.breach6

import android.annotation.SuppressLint
import android.content.SharedPreferences
import rx.Observable

class DismissedBreachStore(private val sharedPreferences: SharedPreferences) : BreachStore {
    private val dismissedSubject: rx.subjects.PublishSubject<Set<String>> = rx.subjects.PublishSubject.create()

    @SuppressLint("ApplySharedPref")
    override fun saveBreachId(breachId: String) {
        val idSet = sharedPreferences.getStringSet("PREFERENCE_KEY_DISMISSED_BREACHES_IDS", emptySet())
        // The new mutable set leaves the preference-owned set untouched, and a duplicate id leaves
        // the contents unchanged.
        val zStringSet = (idSet ?: emptySet()).toMutableSet()
        zStringSet.add( breachId)
        sharedPreferences.edit().putStringSet("PREFERENCE_KEY_DISMISSED_BREACHES_IDS",  zStringSet).commit()
        dismissedSubject.onNext( zStringSet)
    }

    override fun observeIds(): Observable<Set<String>> {
        val idSet = sharedPreferences.getStringSet("PREFERENCE_KEY_DISMISSED_BREACHES_IDS", emptySet())
        val dismissed = idSet ?: emptySet()
        // Subscribers get the current set at once, then every later save.
        val getIds = dismissedSubject.startWith(dismissed)
        return getIds
    }

}
