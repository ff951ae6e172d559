/*
 * Builds objects for the injection graph, choosing by switchId: a notification channel spec for
 * switchId 0 or for any value other than 1, and a CompanionClient for 1. The two providers are
 * cast to different types depending on the branch. For the channel branches they yield a Context
 * or Application and a BuildInfo2. For branch 1 they yield a TokenProvider and a
 * LifecycleCallbacks. Every get() builds a new object and nothing is cached.
 */
package app.di.factory

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import app.auth.TokenProvider
import client.CompanionClient
import lifecycle2.LifecycleCallbacks
import app.config2.BuildInfo2
import app.inject.Factory
import app.notify.model.NotificationChannel2
import com.att.mobilesecurity.R
import com.quavidex.client.companion.CompanionProvider
import util.provider.Provider

class NotificationChannelFactory(
    private val source: Any,
    private val contextProvider: Provider<*>,
    private val buildConfigProvider: Provider<*>,
    private val switchId: Int,
) : Factory<Any> {

    override fun get(): Any {
        return when (switchId) {
            0 -> createChannelSpec()

            1 -> {
                // For switchId 1 the same providers are read as other types, so a provider bound
                // to the wrong type fails here with ClassCastException.
                val tokenProvider: TokenProvider = contextProvider.get() as TokenProvider

                val callsState: LifecycleCallbacks = buildConfigProvider.get() as LifecycleCallbacks
                // onStart() runs before the client is built, and it runs again on every get() for
                // this branch.
                callsState.onStart()

                CompanionClient(
                    CompanionProvider.context,
                    "examplecarrier",
                    tokenProvider,
                    false,
                    "ExampleDialer"
                )
            }

            else -> createChannelSpec()
        }
    }

    /**
     * get() calls this for every switchId except 1. A switchId of 0 gives the maximum-importance
     * channel and any other value gives the low-importance one, so a direct call with switchId 1
     * also takes the else branch.
     */
    fun createChannelSpec(): NotificationChannel2 {
        return when (switchId) {
            0 -> {
                val context: Context = contextProvider.get() as Context
                val buildConfig: BuildInfo2 = buildConfigProvider.get() as BuildInfo2

                val builder = NotificationChannel2.builder()
                builder.setImportance(NotificationManager.IMPORTANCE_MAX)
                // The channel id is the application id plus a fixed suffix, so it differs per
                // build; for example, an id of app.x gives
                // app.x.SAFE_BROWSING_NOTIFICATION_CHANNEL_ID.
                builder.setChannelId(buildConfig.applicationId + ".SAFE_BROWSING_NOTIFICATION_CHANNEL_ID")
                builder.setName(context.getString(R.string.safe_browsing_channel_name))
                builder.setDescription(context.getString(R.string.safe_browsing_channel_description))
                val channelSpec = builder.build()
                channelSpec
            }

            else -> {
                // This branch needs an Application rather than any Context, or the cast fails.
                val context: Application = contextProvider.get() as Application
                val buildConfig: BuildInfo2 = buildConfigProvider.get() as BuildInfo2

                val builder = NotificationChannel2.builder()
                builder.setImportance(NotificationManager.IMPORTANCE_LOW)
                builder.setChannelId(buildConfig.applicationId + ".APP_SAFE_CHANNEL_ID")
                builder.setName(context.getString(R.string.notification_channel_safe_name))
                builder.setDescription(context.getString(R.string.notification_channel_safe_description))

                builder.build()
            }
        }
    }
}
