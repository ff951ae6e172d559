/*
 * Supplies the scheduler's TaskExecutor by looking up SpamTextSchedulerComponent in the
 * ServiceLocator on each call and returning that component's schedule listener, without reading
 * the given application context.
 */
package com.telteno.spamtextprotection.internal

import android.content.Context
import app.di.components.ServiceLocator
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory
import sms.spamfilter.SpamTextSchedulerComponent

/**
 * Implementation of {@link TaskExecutorFactory} for providing {@link TaskExecutor}*
 */
class RalvetixRTTaskExecutorFactory() : TaskExecutorFactory {
    override fun createTaskExecutor(applicationContext: Context): TaskExecutor =
        ServiceLocator.getComponent(SpamTextSchedulerComponent::class.java).getScheduleListener()
}
