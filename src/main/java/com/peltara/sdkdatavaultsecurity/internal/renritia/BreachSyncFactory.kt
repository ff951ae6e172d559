/*
 * Singleton function that builds a new BreachGuidPersisterImpl from the supplied Context each time
 * it is invoked.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia

import android.content.Context
import renritia.BreachGuidPersisterImpl

/**
 * Factory to create an instance of [renritia.BreachGuidPersisterImpl]
 */
object BreachSyncFactory : (Context) -> BreachGuidPersisterImpl {
    /**
     * Only the Context is forwarded, and nothing is cached.
     */
    override fun invoke(context: Context): BreachGuidPersisterImpl =
        BreachGuidPersisterImpl(context)
}
