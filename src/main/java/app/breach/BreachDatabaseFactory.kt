/*
 * Exposes a function that builds a Room BreachDatabase for a context, using the class's fully
 * qualified name as the database name.
 */
package app.breach

import android.content.Context
import androidx.room.Room
import com.peltara.sdkdatavaultsecurity.internal.renritia.db.BreachDatabase

object BreachDatabaseFactory {
    /**
     * Each call builds a new instance; nothing is cached here.
     */
    val instance: (Context) -> BreachDatabase = { context: Context ->
        Room.databaseBuilder(context, BreachDatabase::class.java, BreachDatabase::class.java.name).build()
    }
}
