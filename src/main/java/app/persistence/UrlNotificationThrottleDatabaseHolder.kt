/*
 * Keeps one UrlNotificationThrottleDatabase per process, built lazily. getDatabase reads the
 * volatile field while holding the provider's lock. On the first call it builds the Room database
 * with three migrations and stores it; later calls return that instance.
 */
package app.persistence

import android.app.Application
import androidx.room.Room
import com.peltara.safebrowsingcore.internal.notificationthrottle.UrlNotificationThrottleDatabase

internal object UrlNotificationThrottleDatabaseHolder {
    @Volatile
    var database: UrlNotificationThrottleDatabase? = null

    val provider = UrlNotificationThrottleDatabaseProvider()

    class UrlNotificationThrottleDatabaseProvider {
        fun getDatabase(context: Application) : UrlNotificationThrottleDatabase{
            synchronized(this) {
                var instance = database
                if (instance == null) {
                    // The database file is named after the class's fully qualified name.
                    instance = Room.databaseBuilder(context, UrlNotificationThrottleDatabase::class.java,
                        UrlNotificationThrottleDatabase::class.java.name
                    ).addMigrations(UrlNotificationThrottleDatabase.firstMigration, UrlNotificationThrottleDatabase.secondMigration,
                        UrlNotificationThrottleDatabase.thirdMigration
                    ).build()
                    database = instance
                }
                return instance
            }
        }
    }
}
