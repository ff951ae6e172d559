package com.peltara.plugin.att.hiya.calls.internal.push

import android.content.Context
import app.di.components.ServiceLocator
import app.hiya.push.HiyaComponent
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory

/**
 * The factory that block and unblock tasks name: a task runs on the executor whose task tag
 * begins its tag, the block executor (the component's notifier) or the unblock executor (its
 * call notifier).
 */
class HiyaBlockUnblockTaskExecutorFactory : TaskExecutorFactory {
    override fun createTaskExecutor(applicationContext: Context): TaskExecutor = TaskExecutor { task ->
        val component = ServiceLocator.getComponent(HiyaComponent::class.java)
        listOf(component.notifier, component.callNotifier)
            .map { it as BaseHiyaBlockUnblockTaskExecutor }
            .first { task.tag.startsWith(it.getTaskTag()) }
            .execute(task)
    }
}
