/*
 * Holds a ContextNamePair store named RootDetection_perfs_v2.
 */
package rootdetection.db

import android.content.Context
import app.device2.ContextNamePair

class RootDetectionPrefs(context: Context) {
   val store: ContextNamePair = ContextNamePair(context, "RootDetection_perfs_v2")
}
