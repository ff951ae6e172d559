/*
 * Holds one target and implements many callback interfaces, with each override casting target to
 * what that callback needs and forwarding to it, mostly through static helpers that take the
 * target first. Any override other than the one that matches the target's type fails its cast. Two
 * methods carry their own logic. execute schedules each context the event store reports as active.
 * invokeFunction3 combines three breach lists into BreachData, publishes whether the personalized
 * breaches are newer than the last stored date, and saves the newest date for the next comparison.
 */
package app.callbacks5

import android.content.SharedPreferences
import android.net.Uri

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.ui.graphics.colorspace.Rgb

import breachdata.BreachRepository
import breach3.BreachData
import breach3.BreachSettingsListener
import breachmodels.PersonalizedBreach

import com.braze.IBrazeEndpointProvider
import com.braze.models.cards.ICardListener
import com.braze.ui.feed.view.BaseFeedCardView
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.perf.config.RemoteConfigManager
import com.peltara.plugin.lmscommons.utils.Iso8601Dates
import com.mparticle.kits.AppboyKit
import com.elrilio.shared.autofill.AutoFillUtils

import configclient.RemoteConfigClient

import deferred.DeferredValue
import deferred.ValueProvider

import app.functions2.FiveArgFunction
import app.functions2.SixArgFunction

import rx.functions.Func3
import rx.functions.Func5
import rx.functions.Func6

import guard.Guard

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import scheduling.ContextScheduler

import app.safebrowsing.SafeBrowsingState

import tasks.SuccessListener
import tasks.SuccessStep

/**
 * Forwards each implemented callback to the single captured [target].
 */
class DelegatingCallback(val target: Any) :
    TransferFunction,
    Func5,
    Func6,
    ICardListener,
    Guard.Block,
    DeferredValue.Handler,
    SuccessListener,
    SuccessStep,
    Func3,
    IBrazeEndpointProvider,
    ActivityResultCallback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        // Both target and result are cast before the helper runs; a result that is not an
        // ActivityResult throws, and null passes.
        AutoFillUtils.a(target as Function1<Any?, Unit>, result as ActivityResult?)
    }

    override fun handle(provider: ValueProvider) {
        // Hands the provider to the proxy's helper with target as its first argument.
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun invokeFunction5(
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
        obj4: Any?,
        obj5: Any?,
    ): Any? = (target as FiveArgFunction).invoke(obj, obj2, obj3, obj4, obj5) as SafeBrowsingState?

    override fun then(result: Any?): Task<*> = (target as RemoteConfigClient).activate()

    /**
     * Passes each context reported active by the event store to the work scheduler with the value
     * 1; an empty list schedules nothing, and the block always returns null.
     */
    override fun execute(): Any? {
        val scheduler = target as ContextScheduler
        scheduler.eventStore.activeContexts().forEach { context ->
            scheduler.workScheduler.schedule(context, 1)
        }
        return null
    }

    override fun invokeFunction6(
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
        obj4: Any?,
        obj5: Any?,
        obj6: Any?,
    ): Any? = (target as SixArgFunction).invoke(obj, obj2, obj3, obj4, obj5, obj6) as Boolean?

    @Suppress("UNCHECKED_CAST")
    override fun invokeFunction3(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // The arguments are the global, personalized and vendor lists, in that order; they are
        // checked for null only after the new-breach flag has been published and the date stored.
        val repository = target as BreachRepository
        val globalBreaches = obj as List<*>?
        val personalizedBreaches = obj2 as List<PersonalizedBreach>?
        val vendorApplications = obj3 as List<*>?
        val listener: BreachSettingsListener = repository.breachSettingsListener
        // A null or empty personalized list publishes false and leaves the stored date as it is.
        if (personalizedBreaches.isNullOrEmpty()) {
            listener.publish(false)
        } else {
            val sharedPreferences: SharedPreferences = repository.preferences
            val lastBreachUpdatedAt = sharedPreferences.getString("br_personalized_breaches_date", null)
            var updatedAt: Date? = null
            // Keeps the latest updatedAt; on equal dates the first one stays, because after() is
            // strict.
            personalizedBreaches.forEach { breach ->
                val breachUpdatedAt = breach.updatedAt
                if (updatedAt == null || breachUpdatedAt.after(updatedAt)) {
                    updatedAt = breachUpdatedAt
                }
            }
            // A missing preference reaches the parser as null; both that NullPointerException and
            // a ParseException become null, which the check below treats as new.
            val parsedLastBreachUpdatedAt: Date? = try {
                Iso8601Dates.parseIso8601(lastBreachUpdatedAt)
            } catch (e: ParseException) {
                null
            } catch (e: NullPointerException) {
                null
            }
            // Signals new breaches only when the newest one is later than the stored date.
            if (parsedLastBreachUpdatedAt == null || updatedAt!!.after(parsedLastBreachUpdatedAt)) {
                listener.publish(true)
            } else {
                listener.publish(false)
            }
            // Formatted in UTC to whole seconds with a literal Z suffix, so the milliseconds of
            // updatedAt are not kept in the stored value.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            format.timeZone = TimeZone.getTimeZone("UTC")
            sharedPreferences.edit().putString(
                "br_personalized_breaches_date",
                format.format(updatedAt),
            ).apply()
        }
        // Both branches above reach this point, so a null personalized list has already published
        // false before its own null check throws.
        if (globalBreaches == null) {
            throw NullPointerException("Null globalBreaches")
        }
        if (personalizedBreaches == null) {
            throw NullPointerException("Null personalizedBreaches")
        }
        if (vendorApplications == null) {
            throw NullPointerException("Null vendorApplications")
        }
        // The result is cached on the repository and also returned to the Func3 caller.
        val breachData = BreachData(globalBreaches, personalizedBreaches, vendorApplications)
        repository.breachData = breachData
        return breachData
    }

    /**
     * target must be a String; it goes to the helper together with the incoming endpoint, and the
     * helper's Uri is returned.
     */
    override fun getApiEndpoint(appboyEndpoint: Uri): Uri =
        AppboyKit.a(target as String, appboyEndpoint)

    override fun applyTransfer(x: Double): Double = Rgb.n(target as Rgb, x)

    override fun onCardUpdate() {
        BaseFeedCardView.b(target as BaseFeedCardView)
    }

    override fun onSuccess(result: Any?) {
        // result must be a Boolean or null, otherwise the cast throws.
        RemoteConfigManager.a(target as RemoteConfigManager, result as Boolean?)
    }
}
