/*
 * Pairs a name with a kotlin.time Duration, kept exactly as given.
 */
package app.sync.model

import kotlin.time.Duration

data class TimedValue(val name: String, val rawValue: Duration)
