/*
 * Singleton function mapping a Context to a new BreachDetailsPersisterImpl on every invocation.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia

import android.content.Context
import renritia.BreachDetailsPersisterImpl

/**
 * Breach details records persister factory
 */
object BreachRecordFactory: (Context) -> BreachDetailsPersisterImpl {
    /**
     * No instance is reused between calls.
     */
    override fun invoke(context: Context): BreachDetailsPersisterImpl =
        BreachDetailsPersisterImpl(context)
}
