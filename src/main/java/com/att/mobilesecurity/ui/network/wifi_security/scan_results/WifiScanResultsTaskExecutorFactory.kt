/*
 * Hands the scheduler a task executor by looking up the session provider in the service locator
 * and returning its current session at call time.
 */
package com.att.mobilesecurity.ui.network.wifi_security.scan_results

import android.content.Context
import app.di.components.ServiceLocator
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory
import app.session2.SessionProvider

class WifiScanResultsTaskExecutorFactory : TaskExecutorFactory {
    override fun createTaskExecutor(applicationContext: Context): TaskExecutor {
        return ServiceLocator.getComponent(SessionProvider::class.java).currentSession()
    }
}
