/*
 * Holds a context and a freshly made RootDetector for building the detector.
 */
package app.anomaly

import android.content.Context
import app.hashes.RootDetector

class RalveTixMagiskDetectorDependencies(val context: Context) {
    val ruleFactory = RootDetector()
}
