/*
 * Records root-detection threats in the shared RootDetectionDatabase. When hook a runs, it hands
 * b1_2(this, 11) to a new single-thread executor, off the calling thread. recordMigratedThreat
 * logs the threat, builds a RootDetectionThreat stamped with the current time, creates the
 * database instance if none exists yet, and inserts the row through its dao.
 */
package rootdetection.db

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.widget.b1_2
import androidx.room.v_2
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ralvalio.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.db.RootDetectionDatabase
import com.peltara.shaded.slf4j.Logger
import java.util.concurrent.Executors
import com.peltara.shaded.slf4j.LoggerFactory

class RootDetectionDbCallback(val context: Context) : v_2.b_2() {
   val logger: Logger = LoggerFactory.getLogger(RootDetectionDbCallback::class.java.name)
   /**
    * Mode 0 is Context.MODE_PRIVATE.
    */
   val preferences: SharedPreferences = context.getSharedPreferences("RootDetection_shared_prefs", 0)
   override fun a(db: SupportSQLiteDatabase) {
      Executors.newSingleThreadScheduledExecutor().execute(b1_2(this, 11))
   }

   fun recordMigratedThreat(
      assessmentId: Long,
      eventGuid: String?,
      category: RootDetectionStatus.RootCategory
   ) {
      logger.info(
         "[root-detection] migrated threat category={}, assessmentId={} eventGuid={}",
         category,
         assessmentId,
         eventGuid
      )
      val threat = RootDetectionThreat()
      threat.rootDetectionType = category
      threat.assessmentId = assessmentId
      threat.eventGuid = eventGuid
      threat.createdAt = System.currentTimeMillis()
      val context = this.context
      // Lazily creates the shared database instance
      val database = synchronized(RootDetectionDatabase::class.java) {
         if (RootDetectionDatabase.instance == null) {
            RootDetectionDatabase.instance = RootDetectionDatabase.buildDatabase(context)
         }
         RootDetectionDatabase.instance
      }
      // The locked block assigned instance if it was missing, so this is non-null unless
      // buildDatabase returned null.
      database!!
         .dao()
         .insert(threat)
   }
}
