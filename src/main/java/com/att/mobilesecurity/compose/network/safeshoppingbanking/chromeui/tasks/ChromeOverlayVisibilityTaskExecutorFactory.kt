/*
 * Gives the scheduler the Chrome overlay visibility executor, taken from the component the service
 * locator returns for CardItemClickHandler; the application context is not used.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking.chromeui.tasks

import android.content.Context
import app.di.components.ServiceLocator
import app.tasks.CardItemClickHandler
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory

class ChromeOverlayVisibilityTaskExecutorFactory : TaskExecutorFactory {
    override fun createTaskExecutor(applicationContext: Context): TaskExecutor {
        return ServiceLocator.component(CardItemClickHandler::class.java).chromeOverlayVisibilityTaskExecutor()
    }
}
