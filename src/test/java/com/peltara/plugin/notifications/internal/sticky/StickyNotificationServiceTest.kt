/*
 * Tests the sticky foreground notification service under Robolectric. The first two tests build
 * and start the declared service, then idle the main looper until it has a foreground
 * notification. They check its title, text, channel importance, and the click intent's target and
 * extras, which differ between a fresh install and an activated account. The third test builds the
 * foreground pipeline by hand, with immediate schedulers and two in-memory providers. This way
 * each emission from a provider subject updates the foreground notification on the calling thread.
 */
package com.peltara.plugin.notifications.internal.sticky

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import account2.AccountSettingsProvider
import app.analytics.AnalyticsComponent
import app.device2.PackageHelper
import app.device2.SdkVersion
import app.di.components.ServiceLocator
import app.libraries.predicate.NotificationIntentHandler
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationModel
import app.notify.model.NotificationsProvider
import com.peltara.plugin.notifications.internal.NotificationBuilder
import com.peltara.plugin.notifications.internal.NotificationChannelCreator
import com.peltara.plugin.notifications.internal.NotificationsHolder
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import start.Start

/**
 * The declared sticky service, started as the host starts it, runs its pipeline over the graph's
 * notification providers and goes to the foreground with the safe status notification on the
 * sticky channel; its click opens the route that the account's state gives.
 */
@RunWith(RobolectricTestRunner::class)
class StickyNotificationServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Starts the service and lets its pipeline run through the background and main threads. */
    private fun startSticky(): Notification {
        // startCommand(0, 1) delivers the start as the host would; the pipeline then runs on the
        // background and main threads, so the result is not available straight away.
        val service = Robolectric.buildService(NotificationService::class.java).create().startCommand(0, 1).get()
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about five seconds in
        // all, before the test fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(service).lastForegroundNotification?.let {
                // The foreground notification is expected under id 1100.
                assertEquals(1100, shadowOf(service).lastForegroundNotificationId)
                return it
            }
            Thread.sleep(25)
        }
        fail("the service did not go to the foreground")
        // fail always throws, but Kotlin cannot tell; error ends the function with a Nothing-typed
        // expression, which satisfies the Notification return type.
        error("unreachable")
    }

    @Test
    fun newInstallGoesForegroundWithTheSafeStatusThatOpensOnboarding() {
        val notification = startSticky()

        assertEquals("Mobile Security", shadowOf(notification).contentTitle)
        assertEquals("Everything is OK", shadowOf(notification).contentText)
        // The sticky channel id is the package name plus a fixed suffix, and its importance is
        // expected to be low.
        val channel = manager.getNotificationChannel(app.packageName + ".STICKY_CHANNEL_ID")
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
        assertEquals(channel.id, notification.channelId)
        val click = shadowOf(notification.contentIntent).savedIntent
        assertEquals(AppLauncherActivity::class.java.name, click.component!!.className)
        // With no account settings set, the click is expected to route to onboarding and to flag
        // itself as a notification click.
        assertEquals("OnBoarding", click.getStringExtra("MainRoute"))
        assertTrue(click.getBooleanExtra(".extra_notification_click", false))
    }

    @Test
    fun activatedAccountsSafeStatusOpensTheDashboardWithItsExtras() {
        // Setting an activated account before the start changes the route that the status
        // notification's click opens.
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(Start().account(activated = true))

        val click = shadowOf(startSticky().contentIntent).savedIntent

        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", click.component!!.className)
        assertEquals("Dashboard", click.getStringExtra("MainRoute"))
        assertEquals("App Safe", click.getStringExtra("Notifications.ANALYTICS_EVENT_NAME"))
    }

    @Test
    fun followsTheWeightiestProviderNotificationAndGivesOneWithoutClickTheLaunchIntent() {
        // Built but neither created nor started: the pipeline below is driven by hand, and only
        // the shadow's recorded foreground notification is read.
        val service = Robolectric.buildService(NotificationService::class.java).get()
        val channel = NotificationChannel2.builder().setChannelId("sticky").setName("Status").setDescription("Status").build()
        // Each model uses its title as channel id, title and text, and its weight as priority, all
        // on the same channel.
        fun model(title: String, weight: Int): NotificationModel = NotificationModel.defaultBuilder().apply {
            setChannelId(title)
            this.title = title
            text = title
            setPriority(weight)
            setChannel(channel)
        }.build()
        // BehaviorSubjects replay their latest list to any subscriber, so the status model is
        // present at start and the alerts list begins empty.
        val status = BehaviorSubject.create(listOf(model("All good", 0)))
        val alerts = BehaviorSubject.create(emptyList<NotificationModel>())
        val providers = linkedSetOf<NotificationsProvider>(
            NotificationsProvider { status }, NotificationsProvider { alerts })
        // Immediate schedulers run each emission on the calling thread, so the asserts can follow
        // startPipeline and onNext directly; the last argument never emits.
        val pipeline = StickyForegroundPipeline(service, NotificationsHolder(providers),
            NotificationChannelCreator(manager, SdkVersion(), NotificationChannelCreator.ChannelCreatorScope()),
            Schedulers.immediate(), Schedulers.immediate(),
            NotificationBuilder(app, NotificationBuilder.NotificationBuilderScope()), NotificationIntentHandler(),
            PackageHelper(app), ServiceLocator.get(AnalyticsComponent::class.java).listener, Observable.never<Boolean>())

        pipeline.startPipeline(System.currentTimeMillis())

        val shown = shadowOf(service).lastForegroundNotification
        assertEquals("All good", shadowOf(shown).contentTitle)
        val launch = shadowOf(shown.contentIntent).savedIntent
        // These models set no click intent of their own, and the content intent is expected to be
        // the package's launch intent.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, launch.component)
        assertEquals("Status", manager.getNotificationChannel("sticky").name)

        // An alert of weight 2 outranks the status of weight 0, so the foreground notification is
        // expected to switch to it.
        alerts.onNext(listOf(model("Unsafe Wi-Fi", 2)))
        assertEquals("Unsafe Wi-Fi", shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
    }
}
