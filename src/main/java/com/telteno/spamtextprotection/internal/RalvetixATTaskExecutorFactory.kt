/*
 * Supplies the scheduler's TaskExecutor by looking up SpamTextSettingsProvider in the
 * ServiceLocator on each call and returning that provider's retry scheduler, without reading the
 * given application context.
 */
package com.telteno.spamtextprotection.internal

import android.content.Context
import app.di.components.ServiceLocator
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory
import sms.spamfilter.SpamTextSettingsProvider

/**
 * Implementation of {@link TaskExecutorFactory} for providing {@link TaskExecutor}*
 */
class RalvetixATTaskExecutorFactory() : TaskExecutorFactory {
    override fun createTaskExecutor(applicationContext: Context): TaskExecutor =
        ServiceLocator.getComponent(SpamTextSettingsProvider::class.java).getRetryScheduler()
}
