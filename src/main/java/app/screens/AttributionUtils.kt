/*
 * Gathers unrelated helpers, most of them static in the companion object. The instance side acts
 * as a Provider that creates a new Holder on each call, and as a mapping that wraps a String in a
 * TextItem. The Compose helper shows the allow-notifications bottom sheet and routes its not-now
 * and dismiss actions to the dashboard presenter. Two helpers copy attribution values into
 * branch.b.d and branch.b.c, one from a JSON payload and one from UTM parameters, and both hold
 * back when z_2 already has a stored value. The rest start a preinstall scan thread, size a thread
 * pool, find a named parameter, collect override results in order and classify bytes.
 */
package app.screens

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.work.d_2
import app.calls.dashboard.ElroRioDashboardPresenter
import app.welviro.NoOpUnitAction2
import app.welviro.OnAllowNotificationNotNowClickRef
import app.welviro.OnNotNowAllowNotificationRef
import app.ui.notifications.AllowNotificationsBottomSheet
import at0.t_2
import com.att.mobilesecurity.R
import factory.Holder
import javax.inject.Provider as InstanceFactory
import java.util.AbstractCollection
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import mapping.DetailPageCategory
import models.TextItem
import org.json.JSONException
import org.json.JSONObject
import or0.a1_2
import or0.e_2
import qs0.o_2
import xo0.i_2
import xo0.r_2
import xo0.s_2
import xo0.y0_2
import xo0.z_2

open class AttributionUtils() : DetailPageCategory, InstanceFactory {

    /**
     * The variant argument is ignored, so this builds the same instance as the no-argument
     * constructor.
     */
    constructor(variant: Int) : this()

    /**
     * Returns a new Holder on every call, so callers never share an instance.
     */
    override fun create(): Any {
        return Holder<Any?>()
    }

    /**
     * Casts the input to String, then wraps it in a TextItem; a non-String argument throws
     * ClassCastException and null throws NullPointerException.
     */
    override fun apply(o: Any?): Any? {
        val value = o as String
        return TextItem(value)
    }

    fun setEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    fun setVisible(visible: Boolean) {
        throw NullPointerException()
    }

    companion object {

        @OptIn(ExperimentalMaterial3Api::class)
        @JvmStatic
        @Composable
        fun AllowNotificationsSheet(
            viewModel: ElroRioDashboardPresenter,
            allowNotificationClick: () -> Unit
        ) {
            // Passing true skips the partially expanded state, so the sheet is either fully
            // expanded or hidden.
            val rememberedValue = rememberModalBottomSheetState(true)
            // The primary button runs the caller's allowNotificationClick, while Not now and
            // dismissing the sheet both go to viewModel through separate references; the tertiary
            // action does nothing.
            AllowNotificationsBottomSheet(
                sheetState = rememberedValue,
                title = R.string.allow_notifications_drawer_title,
                message = R.string.spam_text_allow_notifications_drawer_message,
                drawableRes = R.drawable.active_armor_bell_icon,
                contentDescriptionRes = R.string.allow_notifications_drawer_icon_content_description,
                primaryButtonRes = R.string.allow_notifications_drawer_allow_notifications_button,
                primaryButtonAction = allowNotificationClick,
                secondaryButtonRes = R.string.allow_notifications_drawer_not_now_button,
                secondaryButtonAction = OnAllowNotificationNotNowClickRef(viewModel),
                tertiaryButtonAction = NoOpUnitAction2.instance,
                onDismissedAction = OnNotNowAllowNotificationRef(viewModel),
            )
        }

        @JvmStatic
        fun createExecutor(isTaskExecutor: Boolean): ExecutorService {
            // Threads come from the d_2 factory built with isTaskExecutor; with 8 processors the
            // pool size is max(2, min(7, 4)) = 4, and with 2 processors it is max(2, min(1, 4)) =
            // 2.
            val factory = d_2(isTaskExecutor)
            // Between 2 and 4 threads, leaving one processor free.
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory
            )
        }

        @JvmStatic
        fun getAnnotationParameterByName(name: ns0.f_2, annotationClass: e_2): a1_2? {
            // Only a single entry in constructors is used; with none or several the lookup returns
            // null rather than picking one.
            val constructors: Collection<or0.d_2> = annotationClass.j()
            if (constructors.size != 1) {
                return null
            }
            // Returns the first parameter whose getName equals name, or null once the loop ends
            // without a match.
            for (parameter in constructors.iterator().next().h()) {
                if (parameter.getName() == name) {
                    return parameter
                }
            }
            return null
        }

        @JvmStatic
        fun applyAttributionParams(jsonObject: JSONObject, branch: xo0.c_2, context: Context) {
            // Only the top-level apps key is acted on, and every other key is skipped.
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                try {
                    if (next == "apps") {
                        val p2 = jsonObject.get(next) as? JSONObject
                        // get throws JSONException when apps has no entry for y0_2.d(context); the
                        // outer catch swallows it and moves on to the next top-level key.
                        if (p2 != null && jsonObject.getJSONObject(next).get(y0_2.d(context)) != null) {
                            val jSONObject = jsonObject.getJSONObject(next).getJSONObject(y0_2.d(context))
                            val keys2 = jSONObject.keys()

                            // Each value is stored in its toString form. Campaign and partner go
                            // into branch.b.d only while z_2 has no stored value for them; once
                            // one is stored, that key falls through to the else branch and lands
                            // in branch.b.c instead. For example, with a stored campaign, an entry
                            // campaign: 5 puts "5" into branch.b.c.
                            while (keys2.hasNext()) {
                                val next2 = keys2.next()
                                var str: String?
                                if (next2 == s_2.campaign.key
                                    && TextUtils.isEmpty(z_2.g(context).f(s_2.campaign.key))
                                ) {
                                    str = jSONObject.get(next2).toString()
                                    val key = s_2.campaign.key
                                    if (key != null) {
                                        try {
                                            branch.b.d.putOpt(key, str)
                                        } catch (e: JSONException) {
                                        }
                                    }
                                } else if (next2 == s_2.partner.key
                                    && TextUtils.isEmpty(z_2.g(context).f(s_2.partner.key))
                                ) {
                                    str = jSONObject.get(next2).toString()
                                    val key = s_2.partner.key
                                    if (key != null) {
                                        try {
                                            branch.b.d.putOpt(key, str)
                                        } catch (e: JSONException) {
                                        }
                                    }
                                } else {
                                    str = jSONObject.get(next2).toString()
                                    if (branch.b.c.has(next2) && str == null) {
                                        branch.b.c.remove(next2)
                                    }
                                    // A failed put is swallowed, so one bad value does not stop
                                    // the remaining keys.
                                    try {
                                        branch.b.c.put(next2, str)
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                }
            }
        }

        // Reads the preinstall apps path from the system properties and processes it on a background thread.
        @JvmStatic
        fun startPreinstallScan(branch: xo0.c_2?, application: Application?) {
            // A null branch ends the call before the system property is read.
            val branchApp: xo0.c_2 = branch ?: return
            var str: String? = null

            // SystemProperties is reached by reflection. Any failure leaves str null, which
            // TextUtils.isEmpty treats as empty, so no thread starts.
            try {
                str = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String::class.java)
                    .invoke(null, "io.branch.preinstall.apps.path") as String?
            } catch (e: Exception) {
            }

            if (!TextUtils.isEmpty(str)) {
                val branchWorkerStub = i_2(str!!, branchApp, application)
                // Each call that finds a non-empty path starts a new thread running i_2.
                Thread(branchWorkerStub).start()
            }
        }

        @JvmStatic
        fun resolveOverrides(
            name: ns0.f_2,
            membersFromSupertypes: Collection<*>,
            membersFromCurrent: Collection<*>,
            classDescriptor: e_2,
            errorReporter: t_2,
            overridingUtil: o_2,
            isStatic: Boolean
        ): LinkedHashSet<Any?> {
            // LinkedHashSet keeps insertion order and drops duplicates. It is handed to yr0.a_2
            // and returned after h returns, so it holds whatever was added during that call.
            val result = LinkedHashSet<Any?>()
            overridingUtil.h(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                yr0.a_2(errorReporter, result, isStatic)
            )
            return result
        }

        @JvmStatic
        fun resolveOverridesForNonStaticMembers(
            name: ns0.f_2,
            membersFromSupertypes: AbstractCollection<*>,
            membersFromCurrent: Collection<*>,
            classDescriptor: e_2,
            errorReporter: t_2,
            overridingUtil: o_2
        ): LinkedHashSet<Any?> {
            // Delegates to resolveOverrides with isStatic set to false.
            return resolveOverrides(
                name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false
            )
        }

        @JvmStatic
        fun resolveOverridesForStaticMembers(
            name: ns0.f_2,
            membersFromSupertypes: Collection<*>,
            membersFromCurrent: AbstractCollection<*>,
            classDescriptor: zr0.c_2,
            errorReporter: t_2,
            overridingUtil: o_2
        ): LinkedHashSet<Any?> {
            // Delegates to resolveOverrides with isStatic set to true.
            return resolveOverrides(
                name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true
            )
        }

        @JvmStatic
        fun applyUtmParams(context: Context, map: HashMap<String, String>) {
            val branch = xo0.c_2.i()
            val blockListChecker = z_2.g(context)
            // A stored partner value blocks all UTM copying, even while campaign is still empty.
            if (!TextUtils.isEmpty(blockListChecker.f(s_2.partner.key))) {
                return
            }
            // For example, with nothing stored and a map of UTMCampaign spring and UTMMedium
            // email, branch.b.d gets campaign spring and partner email, since UTMMedium is written
            // under the partner key. If campaign is already stored, neither value is copied.
            if (TextUtils.isEmpty(blockListChecker.f(s_2.campaign.key))) {
                if (!TextUtils.isEmpty(map.get(r_2.UTMCampaign.key))) {
                    val str = map.get(r_2.UTMCampaign.key) as String
                    val key = s_2.campaign.key
                    if (key != null) {
                        try {
                            branch.b.d.putOpt(key, str)
                        } catch (e: JSONException) {
                        }
                    }
                }
                if (!TextUtils.isEmpty(map.get(r_2.UTMMedium.key))) {
                    val str = map.get(r_2.UTMMedium.key) as String
                    val key = s_2.partner.key
                    if (key != null) {
                        try {
                            branch.b.d.putOpt(key, str)
                        } catch (e: JSONException) {
                        }
                    }
                }
            }
        }

        // True unless the byte is a UTF-8 continuation byte (0x80..0xBF).
        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean {
            // Bytes are signed, so 0xBF is -65; 0xC3 (-61) gives true and 0xA9 (-87) gives false.
            return b > -65
        }
    }
}
