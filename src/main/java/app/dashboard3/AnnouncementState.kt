package app.dashboard3

import app.settings4.SettingsStore
import i11.a_2

/**
 * Holds the settings store that announcement flags are read from.
 */
class AnnouncementState(val preferencesManager: SettingsStore) {
    val announcementSubject: a_2<Unit> =
        a_2.f0(
            null,
            false
        )
}
