/*
 * Wraps one target object behind many callback interfaces; each override casts target to the type
 * it expects and either forwards to a helper or does the work inline. The inline paths store a
 * text and a listener on a dialog builder's params, and map permission results to recorded states
 * on a dashboard presenter. They also log dropped-event counts read from a cursor, apply the
 * forward parametric transfer curve, and turn input-method content into a payload dispatched to a
 * View. Calling an override whose cast does not match target throws ClassCastException.
 */
package app.callbacks5

import android.content.ClipData
import android.content.DialogInterface
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertController
import androidx.fragment.app.g0_2

import com.braze.Braze
import com.braze.IBrazeEndpointProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.common.Utils

import contentpayload.ContentPayload

import deferred.DeferredValue
import deferred.ValueProvider

import droppedevents.DroppedEvent

import eventstore.EventStore

import rx.functions.Action2
import rx.functions.Func4

import guard.Guard

import inputmethod.CommitContentListener
import inputmethod.InputContent

import permission.model.PermissionState

import rx.Observable

import scheduling.EventUploader

import app.calls.dashboard.ElroRioDashboardPresenter
import app.calls.dashboard.WelviRoFragment

import tasks.CompletionSource
import tasks.ContinuationStep

/**
 * Forwards each implemented callback to the single captured [target].
 */
class DelegatingHandler(val target: Any) :
    TransferFunction,
    CommitContentListener,
    ActivityResultCallback<Any?>,
    g0_2,
    Func4,
    IBrazeEndpointProvider,
    Guard.Block,
    EventStore.Step,
    DeferredValue.Handler,
    ContinuationStep,
    Action2 {
    /**
     * Writes both values into the builder's shared params object and returns nothing; a later call
     * overwrites both.
     */
    override fun invokeAction(obj: Any?, obj2: Any?) {
        val builder = target as androidx.appcompat.app.e_2.a_2
        val sequence = obj as CharSequence?
        val listener = obj2 as DialogInterface.OnClickListener?
        val params: AlertController.b_2 = builder.a
        params.g = sequence
        params.h = listener
    }

    /**
     * result maps permission names to granted flags, and each entry is classified and recorded on
     * the presenter separately.
     */
    override fun onActivityResult(result: Any?) {
        val welviRoFragment = target as WelviRoFragment
        val map = result as Map<*, *>
        map.entries.forEach { entryType ->
            val key = entryType.key as String
            // Each value must be a Boolean; any other type fails the cast and stops processing of
            // the remaining entries.
            val value = if (entryType.value as Boolean) {
                PermissionState.GRANTED
            } else if (welviRoFragment.shouldShowRequestPermissionRationale(key)) {
                PermissionState.PREVIOUSLY_DENIED
            } else {
                PermissionState.DENIED_WITH_NEVER_ASK_AGAIN
            }
            val presenter: ElroRioDashboardPresenter = welviRoFragment.presenter
            val recorder = presenter.permissionRecorder
            // PREVIOUSLY_DENIED is not recorded, so only granted and never-ask-again states reach
            // the recorder.
            when {
                value === PermissionState.GRANTED -> recorder.markGranted(key, true)
                value === PermissionState.DENIED_WITH_NEVER_ASK_AGAIN -> recorder.markNeverAskAgain(key, true)
                else -> Unit
            }
            // Emits once per entry, so a result with three permissions emits true three times, and
            // an empty map emits nothing.
            presenter.permissionsChanged.emit(true)
        }
    }

    /**
     * Each cursor row gives the dropped count in column 0 and the log source in column 1, and
     * every row is recorded with MAX_RETRIES_REACHED.
     */
    override fun apply(obj: Any?): Any? {
        val eventStore = target as EventStore
        val cursor = obj as Cursor
        // Iterates from the cursor's current position: a fresh cursor yields every row, and an
        // empty one records nothing.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            eventStore.recordDroppedEvent(count, DroppedEvent.DropReason.MAX_RETRIES_REACHED, logSource)
        }
        return null
    }

    override fun handle(provider: ValueProvider) {
        AnalyticsDeferredProxy.a(target as AnalyticsDeferredProxy, provider)
    }

    // Parametric transfer curve: (a*x + b)^g + e above d, linear c*x + f below.
    override fun applyTransfer(x: Double): Double {
        val params = target as TransferCurveParams
        val a = params.a()
        val b = params.b()
        val c = params.c()
        val d = params.d()
        val e = params.e()
        val f = params.f()
        val g = params.g()
        // With a=1, b=0, g=2, e=0 and d=0.5, x=0.9 gives 0.81; with c=1 and f=0, x=0.25 stays
        // 0.25.
        return if (x >= d) Math.pow(a * x + b, g) + e else c * x + f
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeFunction4(
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
        obj4: Any?,
    ): Any? = (target as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(obj, obj2, obj3, obj4) as Observable<*>?

    override fun onCommitContent(inputContent: InputContent?, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        var extras = opts
        // When the lowest bit of flags is set, the content's permission is requested first, and
        // any exception rejects the content without dispatching it.
        if ((flags and 1) != 0) {
            try {
                inputContent!!.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = inputContent.unwrap() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // A null inputContent throws here, since the content URI and description are required to
        // build the clip.
        val data = ClipData(inputContent!!.description, ClipData.Item(inputContent.contentUri))
        val builder: ContentPayload.PayloadBuilder
        // Both builders receive the same clip and the source value 2, so only the SDK level
        // decides which builder type produces the payload.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = ContentPayload.PlatformBuilder(data, 2)
        } else {
            val legacyBuilder = ContentPayload.LegacyBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = data
            legacyBuilder.source = 2
        }
        builder.setLinkUri(inputContent.linkUri)
        builder.setExtras(extras)
        // The content counts as consumed when nothing is left over.
        return androidx.core.view.f_2.f(view, builder.build()) == null
    }

    override fun then(task: Task<*>): Any? = Utils.a(target as CompletionSource, task)

    /**
     * The arguments are handed to the function as (str, bundle), the reverse of this method's
     * parameter order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun e(bundle: Bundle, str: String) {
        (target as Function2<String, Bundle, Unit>).invoke(str, bundle)
    }

    /**
     * Only clears the uploader's metrics store; the block's result is null.
     */
    override fun execute(): Any? {
        (target as EventUploader).metricsStore.resetMetrics()
        return null
    }

    /**
     * target must be a String; it goes to the helper together with the incoming endpoint, and the
     * helper's Uri is returned.
     */
    override fun getApiEndpoint(appboyEndpoint: Uri): Uri =
        Braze.Companion.a(target as String, appboyEndpoint)
}
