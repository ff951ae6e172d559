/*
 * Holds the settings store and a replayable subject that signals announcement events.
 */
package app.dashboard3

import app.settings4.SettingsStore
import rx.subjects.BehaviorSubject

class AnnouncementState(val preferencesManager: SettingsStore) {
    val announcementSubject: BehaviorSubject<Unit> =
        BehaviorSubject.create()
}
