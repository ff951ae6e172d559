/*
 * Keeps one process-wide CallLogDatabase, built lazily on the first getDatabase call and returned
 * on every later call.
 */
package app.calllog2;

import android.content.Context;

import androidx.room.u_2;
import androidx.room.v_2;

import com.peltara.plugin.att.hiya.calls.database.CallLogDatabase;

public final class CallLogHolder {

    public volatile static CallLogDatabase instance;

    public static final DatabaseProvider PROVIDER = new DatabaseProvider();

    public static final class DatabaseProvider {

        public final CallLogDatabase getDatabase(final Context context) {

            // The volatile field is read once into a local so the fast path needs no lock once the
            // database exists.
            final CallLogDatabase tempInstance = instance;
            if (tempInstance != null) {
                return tempInstance;
            }

            // The field is checked again under the provider's lock so two threads arriving
            // together build only one database; the name of CallLogDatabase is passed as the third
            // argument to u_2.a.
            synchronized (this) {
                CallLogDatabase instance2 = instance;
                if (instance2 == null) {
                    final v_2.a_2 builder = u_2
                            .a(context, CallLogDatabase.class, CallLogDatabase.class.getName());
                    builder.l = false;
                    builder.m = true;
                    instance = (CallLogDatabase) builder.c();
                    instance2 = instance;
                }
                return instance2;
            }
        }
    }
}
