/*
 * Supplies the scheduler's TaskExecutor by looking up SpamTextComponent in the ServiceLocator on
 * each call and returning that component's task listener, without reading the given context.
 */
package com.telteno.spamtextprotection.internal

import android.content.Context
import app.di.components.ServiceLocator
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory
import sms.spamfilter.SpamTextComponent

/**
 * Implementation of {@link TaskExecutorFactory} for providing {@link TaskExecutor}*
 */
class MsgFilterTaskExecutorFactory() : TaskExecutorFactory {
    override fun createTaskExecutor(applicationContext: Context): TaskExecutor =
        ServiceLocator.getComponent(SpamTextComponent::class.java).getTaskListener()
}
