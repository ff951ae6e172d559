/*
 * Wraps one captured object and exposes it through many single-method callback interfaces, where
 * every override casts target to the type its callback expects and passes the arguments on,
 * usually to a static helper that takes target first. An instance is usable only through the
 * callback that matches its target, since calling any other override fails its cast with
 * ClassCastException. The run method is more than a forward: it compares the device locale with
 * the one last stored, sends a changed locale to the companion API and records it locally.
 */
package app.callbacks5

import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewConfiguration

import androidx.fragment.app.g0_2

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.c0_2
import com.quavidex.api.data.dao.AuthenticationDaoImpl
import com.quavidex.api.data.dto.v2.GrantDTO
import com.quavidex.client.companion.api.data.dto.PreferredLanguageDTO

import combine.CombinedState

import companion.CompanionLogTag
import app.callfilter.CompanionSettings
import companion.PreferredLanguageSync

import app.functions2.FiveArgFunction
import app.functions2.SixArgFunction

import rx.functions.Action2
import rx.functions.Func5
import rx.functions.Func6

import java.util.Locale

import logging3.Logs as Logger

import prefs.PreferenceExtensions

import rxfunctions.MapFunction
import rxfunctions.RunAction

import rxutil.ComposeErrorHandler

import tasks.CompletionSource
import tasks.ContinuationStep
import tasks.SuccessListener

/**
 * Forwards each implemented callback to the single captured [target].
 */
class DelegatingAction(val target: Any) :
    TransferFunction,
    Func5,
    Func6,
    g0_2,
    ContinuationStep,
    SuccessListener,
    MapFunction,
    RunAction,
    Action2 {
    /**
     * Passes the Int and listener straight through; the listener may be null, but a null or
     * non-Int first argument fails its cast.
     */
    override fun invokeAction(obj: Any?, obj2: Any?) {
        (target as androidx.appcompat.app.e_2.a_2).d(obj as Int, obj2 as DialogInterface.OnClickListener?)
    }

    override fun onSuccess(result: Any?) {
        // The result must be a c0_2 or null, otherwise the cast throws before the helper runs.
        FirebaseMessaging.e(target as FirebaseMessaging, result as c0_2?)
    }

    override fun run() {
        val languageSync = target as PreferredLanguageSync
        val systemLocale = Locale.getDefault().toLanguageTag()
        val sharedPreferences = languageSync.preferences
        val storedLanguage = sharedPreferences.getString("preferred_language", null)
        // Acts on first use, when nothing is stored, or when the locale has changed: with "en-US"
        // stored and "fr-FR" as the system tag, "fr-FR" is sent and saved, while equal tags do
        // nothing.
        if (storedLanguage == null || systemLocale != storedLanguage) {
            val result: CompanionSettings = languageSync.settings
            val id = result.carrierId
            val number = result.getUserNumber()
            ComposeErrorHandler.subscribeLogging(
                languageSync.companionApi.updatePreferredLanguage(id, number, PreferredLanguageDTO(systemLocale)),
                null,
                "unable to PUT preferred language",
                3
            )
            // The tag is stored right after the call is handed off, so later runs skip the call
            // for as long as the locale stays the same.
            PreferenceExtensions.putAndApply(sharedPreferences, "preferred_language", systemLocale)
            Logger.debug(CompanionLogTag, "setPreferredLanguage() api call: success")
        }
    }

    override fun apply(obj: Any?): Any? = AuthenticationDaoImpl.d(target as AuthenticationDaoImpl, obj as GrantDTO?)

    /**
     * Returns the scaled minimum fling velocity boxed as Any; unlike the other methods this one
     * overrides no callback.
     */
    fun minimumFlingVelocity(): Any = (target as ViewConfiguration).scaledMinimumFlingVelocity

    // Inverse of the parametric transfer curve without the e and f offsets.
    override fun applyTransfer(x: Double): Double {
        val params = target as TransferCurveParams
        val a = params.a()
        val b = params.b()
        val c = params.c()
        val d = params.d()
        val g = params.g()
        // d*c is where the forward linear segment c*x ends, so inputs from there on take the power
        // branch; with a=1, b=0, c=1, d=0.5, g=2, x=0.81 gives 0.9 and x=0.25 gives 0.25.
        return if (x >= d * c) (Math.pow(x, 1.0 / g) - b) / a else x / c
    }

    /**
     * The cast on the result only checks its type: a value that is not a CombinedState throws
     * ClassCastException, and null passes.
     */
    override fun invokeFunction5(
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
        obj4: Any?,
        obj5: Any?,
    ): Any? = (target as FiveArgFunction).invoke(obj, obj2, obj3, obj4, obj5) as CombinedState?

    @Suppress("UNCHECKED_CAST")
    override fun e(bundle: Bundle, str: String) {
        (target as Function2<String, Bundle, Unit>).invoke(str, bundle)
    }

    override fun invokeFunction6(
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
        obj4: Any?,
        obj5: Any?,
        obj6: Any?,
    ): Any? = (target as SixArgFunction).invoke(obj, obj2, obj3, obj4, obj5, obj6) as Pair<*, *>?

    override fun then(task: Task<*>): Any? = Utils.d(target as CompletionSource, task)
}
