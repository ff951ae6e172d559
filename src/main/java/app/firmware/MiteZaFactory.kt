/*
 * Holds an Android context and builds its own private RootDetector when constructed.
 */
package app.firmware

import android.content.Context
import app.hashes.RootDetector

class MiteZaFactory(val context: Context) {
    private val ruleFactory: RootDetector = RootDetector()
}
