/*
 * Singleton usable as a plain (Context) -> persister function, building a fresh
 * BreachAlertStatisticsPersisterImpl on each call.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia

import android.content.Context
import renritia.BreachAlertStatisticsPersisterImpl

/**
 * Factory to create an instance of [renritia.BreachAlertStatisticsPersisterImpl]
 */
object BreachHelperFactory : (Context) -> BreachAlertStatisticsPersisterImpl {
    /**
     * The Context goes straight to the constructor, and nothing is cached between calls.
     */
    override fun invoke(context: Context): BreachAlertStatisticsPersisterImpl =
        BreachAlertStatisticsPersisterImpl(context)
}
