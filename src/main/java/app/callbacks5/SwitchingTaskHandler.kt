/*
 * Implements many callback interfaces on one object and uses kind to choose the behaviour where
 * one method serves several callbacks. apply, onComplete and then switch on kind, while every
 * other override ignores it and casts delegate for its single use. The caller must pair kind with
 * a delegate of the matching type, because each branch casts delegate and throws
 * ClassCastException on a mismatch. The inline paths clear dropped-event rows and stamp the upload
 * time, encode session events to bytes, and bridge a completed Task into an Rx emitter. They also
 * finish a remote-config activation by clearing cached state and notifying A/B testing and rollout
 * subscribers.
 */
package app.callbacks5

import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import androidx.appcompat.app.AlertController
import androidx.compose.ui.platform.a0_2

import charsets.PayloadCharsets

import com.telteno.ucf.services.push.fcm.FcmManager
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.AbtException
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.messaging.d0_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.quavidex.api.data.dao.AuthenticationDaoImpl
import com.quavidex.api.data.dto.v2.GrantsDTO
import com.mparticle.j0_2

import configclient.RemoteConfigClient

import deferred.DeferredValue
import deferred.ValueProvider

import encoding.PayloadTransformer

import eventstore.EventStore
import eventstore.StoreOperation

import app.functions2.FiveArgFunction
import app.functions2.SixArgFunction

import rx.functions.Action2
import rx.functions.Func4
import rx.functions.Func5
import rx.functions.Func6

import futures.FutureAdapter

import guard.Guard

import observers.EventObserver

import org.json.JSONException

import app.dashboard.segment.ProtectionState
import app.dashboard.segment.SegmentUIState

import rxfunctions.MapFunction

import sessions.SessionEvent
import sessions.SessionEventPublisher
import sessions.SessionEvents

import settings.RemoteSettingsLoader

import tasks.CompletionListener
import tasks.CompletionSource
import tasks.ContinuationStep
import tasks.TaskResults

/**
 * Implements several callback interfaces at once; [kind] selects the behaviour where one
 * method serves more than one callback.
 */
class SwitchingTaskHandler(val delegate: Any, val kind: Int) :
    TransferFunction,
    Func4,
    Func6,
    Func5,
    Guard.Block,
    EventStore.Step,
    BreadcrumbSource,
    DeferredValue.Handler,
    ContinuationStep,
    PayloadTransformer,
    MapFunction,
    Action2,
    j0_2,
    CompletionListener {
    /**
     * Only kinds 6 and 11 have their own branches; any other kind falls through to the DAO helper,
     * including kinds meant for other callbacks.
     */
    override fun apply(obj: Any?): Any? {
        when (kind) {
            6 -> {
                val eventStore = delegate as EventStore
                val database = obj as SQLiteDatabase
                // Deletes every dropped-event row first, then writes the current clock time as the
                // last metrics upload, so the counts restart from that moment.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement(
                    "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.time(),
                ).execute()
                return null
            }
            11 -> {
                delegate as SessionEventPublisher
                val event = obj as SessionEvent
                // Encodes the event with the shared session event encoder, then converts the
                // resulting string to bytes in the default payload charset.
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
                return encoded.toByteArray(PayloadCharsets.DEFAULT)
            }
        }
        // The argument must be a GrantsDTO or null here; any other type fails the cast.
        return AuthenticationDaoImpl.c(delegate as AuthenticationDaoImpl, obj as GrantsDTO?)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeFunction4(
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
        obj4: Any?,
    ): Any? = (delegate as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(obj, obj2, obj3, obj4) as Boolean?

    override fun invokeFunction5(
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
        obj4: Any?,
        obj5: Any?,
    ): Any? = (delegate as FiveArgFunction).invoke(obj, obj2, obj3, obj4, obj5) as ProtectionState?

    override fun invokeAction(obj: Any?, obj2: Any?) {
        // Both values are stored on the builder's params, and a later call replaces them.
        val builder = delegate as androidx.appcompat.app.e_2.a_2
        val sequence = obj as CharSequence?
        val listener = obj2 as DialogInterface.OnClickListener?
        val params: AlertController.b_2 = builder.a
        params.g = sequence
        params.h = listener
    }

    /**
     * kind 0 bridges the task to an Rx emitter, kinds 1 and 2 forward to helpers, and any other
     * kind casts delegate to RemoteSettingsLoader and reads isSuccessful.
     */
    override fun onComplete(task: Task<*>) {
        when (kind) {
            0 -> {
                val emitter: EventObserver = delegate as rx.Emitter
                try {
                    // A successful task emits its result and then completes; a failed one passes
                    // task.exception to onError before onCompleted.
                    if (task.isSuccessful) {
                        emitter.onNext(task.result)
                        emitter.onCompleted()
                    } else {
                        emitter.onError(task.exception)
                        emitter.onCompleted()
                    }
                } catch (e: Throwable) {
                    emitter.onError(e)
                    emitter.onCompleted()
                }
            }
            1 -> FcmManager.FcmRegistrationWorker.b(delegate as FutureAdapter.ResultCompleter, task)
            2 -> d0_2.b(delegate as Intent)
            else -> {
                delegate as RemoteSettingsLoader
                task.isSuccessful
            }
        }
    }

    /**
     * Runs the wrapped store operation and returns its result unchanged.
     */
    override fun execute(): Any? = (delegate as StoreOperation).perform()

    override fun then(task: Task<*>): Any? {
        when (kind) {
            // kind 9 forwards to the helper; every other kind handles the activation result of a
            // remote-config client.
            9 -> return Utils.b(delegate as CompletionSource, task)
            else -> {
                val remoteConfig = delegate as RemoteConfigClient
                val activated: Boolean
                // A failed task returns false without touching the cache, the stored file or any
                // subscriber.
                if (task.isSuccessful) {
                    val activatedConfigs = remoteConfig.activatedConfigs
                    // Resets the cached container to a completed task holding null under its own
                    // lock, then deletes the storage file under the storage lock, so both copies
                    // are cleared before the new container is used below.
                    synchronized(activatedConfigs) {
                        activatedConfigs.cachedContainer = TaskResults.forValue(null)
                    }
                    val storage = activatedConfigs.storage
                    synchronized(storage) {
                        storage.context.deleteFile(storage.fileName)
                    }
                    val container = task.result as com.google.firebase.remoteconfig.internal.b_2?
                    if (container != null) {
                        val abtExperiments = container.d
                        val abTesting = remoteConfig.abTesting
                        // Without an A/B testing component this update is skipped; JSON errors are
                        // logged as errors and ABT errors as warnings, and neither stops the
                        // rollout step that follows.
                        if (abTesting != null) {
                            try {
                                abTesting.replaceAllExperiments(RemoteConfigClient.parseExperiments(abtExperiments))
                            } catch (e: JSONException) {
                                Log.e(
                                    "FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.",
                                    e,
                                )
                            } catch (e: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                        val subscriptions = remoteConfig.rolloutsSubscriptions
                        try {
                            // One snapshot is built from the container and each subscriber gets
                            // its own task on the executor; if building the snapshot throws, no
                            // subscriber is called and a warning is logged.
                            val snapshot = subscriptions.stateFactory.create(container)
                            for (subscriber in subscriptions.subscribers) {
                                subscriptions.executor.execute(a0_2(subscriber, snapshot, 8))
                            }
                        } catch (e: FirebaseRemoteConfigException) {
                            Log.w(
                                "FirebaseRemoteConfig",
                                "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                                e,
                            )
                        }
                    } else {
                        // A null container is only logged, and activation is still reported as
                        // true.
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    activated = true
                } else {
                    activated = false
                }
                return activated
            }
        }
    }

    override fun invokeFunction6(
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
        obj4: Any?,
        obj5: Any?,
        obj6: Any?,
    ): Any? = (delegate as SixArgFunction).invoke(obj, obj2, obj3, obj4, obj5, obj6) as SegmentUIState?

    override fun a() {
        com.mparticle.internal.b_2.a(delegate as com.mparticle.internal.b_2)
    }

    override fun handle(provider: ValueProvider) {
        // delegate must be a CrashlyticsRemoteConfigListener; it is passed to the proxy's helper
        // together with the provider.
        RemoteConfigDeferredProxy.a(delegate as CrashlyticsRemoteConfigListener, provider)
    }

    // Inverse of the full parametric transfer curve, including the e and f offsets.
    override fun applyTransfer(x: Double): Double {
        val params = delegate as TransferCurveParams
        val a = params.a()
        val b = params.b()
        val c = params.c()
        val d = params.d()
        val e = params.e()
        val f = params.f()
        val g = params.g()
        // Inputs at or above d*c take the power branch; with a=1, b=0, c=1, d=0.5, e=0.1, f=0,
        // g=2, x=0.91 gives 0.9, while x=0.3 gives 0.3.
        return if (x >= d * c) (Math.pow(x - e, 1.0 / g) - b) / a else (x - f) / c
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        // Registers the handler through the proxy's helper, with delegate cast to
        // AnalyticsDeferredProxy.
        AnalyticsDeferredProxy.c(delegate as AnalyticsDeferredProxy, handler)
    }
}
