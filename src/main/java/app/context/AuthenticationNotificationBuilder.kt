/*
 * Builds the notification model for the authentication notice. createNotification reads the app
 * name and a description string from the Android context held by contextHolder. It pairs them as
 * title and text, then sets the fixed ID and the channel given to the constructor.
 */
package app.context

import android.content.Context

import com.att.mobilesecurity.R

import app.di8.ContextModule
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel

import org.apache.commons.lang3.tuple.Pair

class AuthenticationNotificationBuilder
constructor(notifications: NotificationController,
            notificationChannel: NotificationChannel2,
            contextHolder: ContextModule,
            settings: PendingIntentFactory,
            iconConfig: ApplicationContextHolder) {

    private val notifications: NotificationController = notifications
    private val notificationChannel: NotificationChannel = notificationChannel
    private val settings: PendingIntentFactory = settings
    private val iconConfig: ApplicationContextHolder = iconConfig

    private val contextHolder: ContextModule = contextHolder

    fun createNotification(): NotificationModel {

        val context: Context = contextHolder.context
        val appName = context.getString(R.string.app_name)
        val notificationDescription = context.getString(R.string.authentication_notification_description)
        // In the Apache commons Pair, left becomes the notification title and right becomes its
        // text.
        val titleDescription = Pair.of(appName, notificationDescription)

        val builder = NotificationModel.defaultBuilder()
        builder.setId(ID)
        builder.title = titleDescription.left
        builder.text = titleDescription.right
        builder.setChannel(notificationChannel)
        return builder.build()
    }

    companion object {

        /**
         * Fixed ID set on every model this builder creates, so all of them share one identity.
         */
        const val ID = "AuthenticationStateNotification.ID"
    }

}
