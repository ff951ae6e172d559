package app.di

import analytics.events.DeviceRegistrationEvents
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import account2.AccountComponent
import app.analytics8.AnalyticsHelper
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import app.registration.params.RegistrationErrorType
import app.sytara.error.AuthListener
import app.sytara.error.ErrorEventProvider
import com.att.mobilesecurity.sytara.OnboardingSytaraErrorEventSenderImpl
import scheduler.api.JobStoreProvider
import app.task2.Task2
import auth3.DeviceServiceAuthToken
import com.peltara.persistentqueue.internal.QueueProcessingScheduler
import com.peltara.plugin.registration.RegistrationException
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import com.peltara.sytara.EventList
import com.squareup.wire.Wire
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import mivalor.MivaLorErrorLog
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import onboarding2.OnboardingErrorMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The onboarding's error events as the error mapper reports them to the graph's AuthListener: with
 * the remote configuration's error log limit above zero, the first error is counted and, the day's
 * send being due, sent as a MivaLorErrorLog to the telemetry server (a local server here); errors
 * within the same day are only counted, per error id.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingErrorReportTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val server = MockWebServer()
    private val received = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        // The start's sending step has decided (no limit at start: it cancels the daily send and
        // drops the held events), so it can't drop the events that the test reports.
        until("the start's sending step") {
            ShadowLog.getLogs().any { it.msg == "remove all persisted error events" || it.msg == "Failed to send sytara error events" }
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                return MockResponse().setResponseCode(if (request.path!!.startsWith("/sytara")) 202 else 404)
            }
        }
        server.start()
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        builder.environment = mapOf("sytara" to DiscoveryEndpoint("sytara", server.url("/sytara").toString(), null))
        builder.clusterId = "test"
        val clients = graph.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The counted events, read off the main thread as the store's database requires. */
    private fun counted(): List<Pair<String, Int>> {
        var result: List<Pair<String, Int>>? = null
        val reader = Thread {
            result = (graph.get(ErrorEventProvider::class.java) as OnboardingBindings.ErrorEvents).store.getAll()
                .map { it.errorId to it.detectionCount }
        }
        reader.start()
        reader.join(20_000)
        return result!!
    }

    @Test
    fun anOnboardingErrorIsCountedAndTheDaysErrorsAreSentToTheTelemetryServer() {
        (graph.get(AccountComponent::class.java) as OnboardingBindings.Account).featureStore.updateValues(setOf("remote_config"))
        app.getSharedPreferences("remote_config_published", 0).edit()
            .putString("active_armor_client_error_log_limit", "5").commit()
        graph.get(remoteconfig.PreferenceStore::class.java).fetch()
        val mapper = OnboardingErrorMapper(graph.get(AuthListener::class.java),
            DeviceRegistrationEvents(graph.get(AnalyticsHelper::class.java)))
        val failure = RegistrationException("failed", RegistrationErrorType.ANONYMOUS_REGISTRATION_FAILED, 12)

        // The start's step seeded the last send's time; a day later the first error goes out at
        // once, queued and sent by the queue's task.
        app.getSharedPreferences("onboarding_sytara_errors", 0).edit().putLong(
            "PersistedOnboardingSytaraErrorEventSender.LAST_EXECUTION_TIME", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).commit()
        mapper.map(failure)
        val tag = QueueProcessingScheduler.TASK_TAG_PREFIX + "sytara"
        until("the error log to be sent") {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(tag).get().firstOrNull()?.state == WorkInfo.State.SUCCEEDED
        }
        val sent = received.single()
        assertEquals("/sytara/active_armor_error_log", sent.path)
        val event = Wire().parseFrom(sent.body.readByteArray(), EventList::class.java).events.single()
        val log = Wire().parseFrom(event.event_data.toByteArray(), MivaLorErrorLog::class.java)
        val error = log.registration_errors.single()
        assertEquals(listOf(1, 1, 12, 1), listOf(error.stage.value, error.system.value, error.error_code, error.error_count))
        until("the sent errors to be cleared") { counted().isEmpty() }

        // Within the same day the errors are only counted, each id on its own.
        mapper.map(failure)
        mapper.map(failure)
        mapper.map(RegistrationException("failed", RegistrationErrorType.ANONYMOUS_REGISTRATION_FAILED, 7))
        until("three errors to be counted") { counted().sumOf { it.second } == 3 }
        assertEquals(listOf("01-01-07" to 1, "01-01-12" to 2), counted().sortedBy { it.first })
        assertEquals(1, received.size)
    }

    /**
     * The sending's start-up step (the one that the graph's start-up runner holds): with the
     * account's group on and the configuration's limit above zero it schedules the daily send task;
     * on a start with a limit of zero it cancels it.
     */
    @Test
    fun theStartUpStepSchedulesTheDailySendOnlyWhileTheLimitIsAboveZero() {
        (graph.get(AccountComponent::class.java) as OnboardingBindings.Account).featureStore.updateValues(setOf("remote_config"))
        val daily = Task2.Builder(OnboardingSytaraErrorEventSenderImpl.OnboardingSytaraErrorEventSenderSchedulerFactory::class.java,
            "PersistedOnboardingSytaraErrorEventSender.SCHEDULED_TASK").apply { persisted = true; setPeriod(TimeUnit.DAYS.toMillis(1)) }.build()
        val jobs = graph.get(JobStoreProvider::class.java).get()
        for ((limit, scheduled) in listOf("5" to true, "0" to false)) {
            app.getSharedPreferences("remote_config_published", 0).edit()
                .putString("active_armor_client_error_log_limit", limit).commit()
            graph.get(remoteconfig.PreferenceStore::class.java).fetch()
            OnboardingBindings.errorSenderController(graph).execute()
            until("the daily send to be ${if (scheduled) "scheduled" else "cancelled"} for limit $limit") {
                jobs.isScheduled(daily) == scheduled
            }
        }
    }
}
