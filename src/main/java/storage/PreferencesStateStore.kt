package storage

import android.content.SharedPreferences
import app.cache2.DataSource
import app.config2.BuildInfo2
import time.Clock

/**
 * A state kept in preferences, with where it came from, the clock that dates it and the build it
 * was kept by, as the component graph's switching provider builds it; nothing in the tree reads
 * its members yet.
 */
class PreferencesStateStore(
    val preferences: SharedPreferences,
    val dataSource: DataSource,
    val clock: Clock,
    val buildInfo: BuildInfo2,
)
