/*
 * Gives the scheduler its daily check-in task executor without building one: on each call it
 * returns the feature component handed out by the service locator's component provider.
 */
package com.att.mobilesecurity.analytics.eventtracking.dailycheckin

import android.content.Context
import dailycheckin.ComponentProvider
import app.di.components.ServiceLocator
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory

class DailyCheckInTaskExecutorFactory : TaskExecutorFactory {

    override fun createTaskExecutor(applicationContext: Context): TaskExecutor {
        return ServiceLocator.getComponent(ComponentProvider::class.java).getFeatureComponent()
    }
}
