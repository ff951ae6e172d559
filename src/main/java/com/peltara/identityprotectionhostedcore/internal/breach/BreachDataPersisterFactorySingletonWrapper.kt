/*
 * Lazily builds and caches one breach details persister and one breach GUID persister, each
 * assembled from a cache expiry store, a backing store and a SystemWrapper. Both getters use
 * double-checked locking on this object, with volatile fields so a published instance is visible
 * across threads. Only the first call's context is used; later calls ignore their argument.
 */
package com.peltara.identityprotectionhostedcore.internal.breach

import android.content.Context

import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachDatabaseFactory

import platform.DeviceInfo

import platform.SystemWrapper

import persistence.BreachDetailsPersister
import persistence.BreachGuidPersister

internal object BreachDataPersisterFactorySingletonWrapper {

    @Volatile
    private var breachDetailsPersister: BreachDetailsPersister? = null

    @Volatile
    private var breachGuidPersister: BreachGuidPersister? = null

    fun getDetailsPersisterInstance(context: Context): BreachDetailsPersister {
        breachDetailsPersister?.let { return it }

        synchronized(this) {
            // Checked again under the lock, because another thread may have created the instance
            // while this one waited, and building a second one would replace it.
            breachDetailsPersister?.let { return it }

            val instance = BreachDetailsPersisterImpl.getInstance(
                BreachCacheExpiryStoreImpl(context),
                BreachDetailPersistentStoreImpl(context, DeviceInfo()),
                SystemWrapper()
            )

            breachDetailsPersister = instance
            return instance
        }
    }

    fun getGuidPersisterInstance(context: Context): BreachGuidPersister {
        breachGuidPersister?.let { return it }

        synchronized(this) {
            breachGuidPersister?.let { return it }

            val instance = BreachGuidPersisterImpl.getInstance(
                context,
                BreachDatabaseFactory(context),
                BreachCacheExpiryStoreImpl(context),
                SystemWrapper()
            )

            breachGuidPersister = instance
            return instance
        }
    }
}
