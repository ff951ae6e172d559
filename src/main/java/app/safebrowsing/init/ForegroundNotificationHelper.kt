/*
 * Answers three yes/no questions about the host app's foreground notification setup by looking up
 * resources by name in the app's own package. Each method returns a Flow that emits one Boolean
 * and then completes. No state is kept between calls, so every call repeats its own lookup.
 */
package app.safebrowsing.init

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class ForegroundNotificationHelper(
    private val context: Context,
) {
    /**
     * Emits true if the foreground notification channel id resource exists and is not empty.
     */
    fun observeChannelId(): Flow<Boolean> {
        // This runs when observeChannelId is called, not when the flow is collected; it gives 0
        // when no string resource of that name exists.
        val foregroundNotificationChannelIdResource =
            context.resources.getIdentifier(
                "telteno_sdk_foreground_notification_channel_id",
                "string",
                context.packageName,
            )
        // The string itself is read only on collection, once for each collector.
        return flow {
            val id =
                if (foregroundNotificationChannelIdResource != 0) {
                    val foregroundNotificationChannelId =
                        context.resources.getString(foregroundNotificationChannelIdResource)
                    // Only an empty string counts as missing here, so a whitespace-only id still
                    // emits true, while isChannelCreated treats it as absent.
                    if (foregroundNotificationChannelId.isNotEmpty()) {
                        foregroundNotificationChannelId
                    } else {
                        null
                    }
                } else {
                    null
                }

            emit(id != null)
        }
    }

    fun hasIcon(): Flow<Boolean> {
        val hasIcon =
            try {
                val foregroundNotificationIconResource =
                    context.resources.getIdentifier(
                        "telteno_sdk_foreground_notification_icon",
                        "drawable",
                        context.packageName,
                    )

                // If the name was not found the id is 0, so getDrawable throws
                // Resources.NotFoundException and the catch yields false. This runs eagerly, and
                // the flow replays that one result.
                val iconDrawable =
                    context.resources.getDrawable(foregroundNotificationIconResource, context.theme)

                // A missing drawable counts as no icon
                @Suppress("SENSELESS_COMPARISON")
                iconDrawable != null
            } catch (e: Resources.NotFoundException) {
                false
            }
        return flowOf(hasIcon)
    }

    /** Checks if the configured foreground notification channel has been created */
    fun isChannelCreated(): Flow<Boolean> {
        // This is null when the resource is absent or its text is blank; for example, " " gives
        // null.
        val channelId =
            context.resources
                .getIdentifier(
                    "telteno_sdk_foreground_notification_channel_id",
                    "string",
                    context.packageName,
                )
                .takeIf { it != 0 }
                ?.let { context.resources.getString(it) }
                .let { if (it.isNullOrBlank()) null else it }

        val channelCreated =
            if (channelId != null) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The result is true only if the system returns a channel for this exact id. A
                // null id never touches the system service.
                notificationManager.getNotificationChannel(channelId) != null
            } else {
                false
            }

        return flowOf(channelCreated)
    }
}
