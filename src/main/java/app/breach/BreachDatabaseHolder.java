/*
 * Exposes one static SingletonHolder that builds the BreachDatabase from a Context through
 * BreachDatabaseFactory.INSTANCE, so every caller reaches the same holder.
 */
package app.breach;

import android.content.Context;

import app.lazy.LazyInstanceHolder;

import com.peltara.sdkdatavaultsecurity.internal.renritia.db.BreachDatabase;

import kotlin.jvm.functions.Function1;

public final class BreachDatabaseHolder {

    public static final class SingletonHolder extends LazyInstanceHolder<BreachDatabase, Context> {
        public SingletonHolder(Function1 init) {
            super(init);
        }
    }

    public final static SingletonHolder dbSingleton = new SingletonHolder(BreachDatabaseFactory.INSTANCE);
}
