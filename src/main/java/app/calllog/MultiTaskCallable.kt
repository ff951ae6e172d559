/*
 * Runs one of several unrelated background jobs behind a single Callable, choosing the job by the
 * integer type fixed at construction and taking its two inputs from first and second. Each call
 * casts those inputs to the types the chosen branch expects and returns that branch's result as
 * Any?, so the caller must know which type it asked for and cast the result back. Any type outside
 * 0 to 8, including a negative one, falls through to the AppInfoProvider lookup. No state changes
 * between calls; the three constructor values are the only input.
 */
package app.calllog

import app.animation.p0_2
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.activity.j_2
import app.branding.BrandingConfigFetcher
import app.branding.BrandingConfigParser
import app.breach2.BreachFailureReason
import app.breach2.BreachRetrieverResult
import app.breach6.EltaBexRepository
import app.talbetor.TalbeTorFetcher
import app.contactemail.ContactEmailPresenter
import app.inject.ObleVoStates
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationDescriptionValue
import app.notify.model.NotificationModel
import app.threats.AppInfoProvider
import app.util.Photo
import app.util.PhotoFileManager
import branding.ValleNoConfig
import com.att.mobilesecurity.R
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.peltara.breachreportcore.BreachRequestException
import com.peltara.plugin.notifications.internal.sticky.StickyForegroundPipeline
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.LookoutRestResponse
import contactlist.isBlankCallLogItem
import hiya.calls.model.CallLogItem2
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.Callable

/**
 * A wrong type or a null in first or second for the chosen branch makes its as cast throw; only
 * the type 3 path is cast to a nullable String.
 */
class MultiTaskCallable(val first: Any?, val second: Any?, val type: Int): Callable<Any?> {
    @Throws(Exception::class)
    override fun call(): Any? = when (type) {
        0 -> {
            // Declared var because a blank item may be swapped for a copy that carries the
            // looked-up name.
            var item = first as CallLogItem2
            val callLog = second as CallLogAllStateProvider
            // Only blank items get a lookup, and the name is replaced only when findName returns a
            // non-empty value; otherwise the item comes back unchanged.
            if (isBlankCallLogItem(item)) {
                val num = callLog.phoneNumber.value.toString()
                val lookUpNum = callLog.callLogLookUpDao.findName(num)
                if (!lookUpNum.isNullOrEmpty()) {
                    item = item.copy(name = lookUpNum)
                }
            }
            item
        }
        1 -> (first as ContactEmailPresenter).registrar.register(second as String)
        2 -> {
            (first as EltaBexRepository).dismissHandler.dismiss(second as String)
            Unit
        }
        3 -> {
            // A null or empty path yields Photo(null, "") without touching the file system; any
            // other path is decoded and wrapped using the manager's context resources.
            val photoPath = first as String?
            val manager = second as PhotoFileManager
            if (!photoPath.isNullOrEmpty()) {
                val bitmap = BitmapFactory.decodeFile(photoPath)
                val drawable = BitmapDrawable(manager.context.resources, bitmap)
                Photo(drawable, photoPath)
            } else {
                Photo(null, "")
            }
        }
        4 -> UserMetadata.b(first as UserMetadata, second as List<*>)
        5 -> {
            val fetcher = first as TalbeTorFetcher
            val email = second as String
            // An unavailable checker and any failure reason other than NONE both end in the same
            // BreachRequestException with no details, so callers cannot tell the two apart from
            // the exception alone.
            if (!fetcher.availabilityChecker.isAvailable()) {
                throw BreachRequestException(null, null)
            }
            val date = Date()
            // The history length comes from an integer resource and is passed to retrieve together
            // with the current date.
            val historyLength = fetcher.context.resources.getInteger(R.integer.breach_history_six_months)
            val result: BreachRetrieverResult = fetcher.breachRetriever.retrieve(email, date, historyLength)
            if (result.failureReason != BreachFailureReason.NONE) {
                throw BreachRequestException(null, null)
            }
            result.breaches
        }
        6 -> {
            val partnerName = first as String
            val fetcher = second as BrandingConfigFetcher
            val method = HttpMethod.GET
            val contentType = ContentType.JSON
            val requestBuilder = LookoutRestRequest.Builder("partner_brand_assets", method, contentType)
            // The partner name is passed between "/" and "/manifest.json" to build the request
            // path on the partner_brand_assets service.
            requestBuilder.path = p0_2.d("/", partnerName, "/manifest.json")
            val request = LookoutRestRequest(requestBuilder)
            request.toString()
            val response: LookoutRestResponse = fetcher.restClientProvider.getRestClient().dispatchRequest(request)
            // Any status other than 200 throws, so even another 2xx status counts as a failure.
            if (response.statusCode != 200) {
                throw Exception("error while getting Dynamic Branding config " + response.statusCode)
            }
            val bytes = response.body()
            val charset: Charset = pt0.c_2.b
            val json = String(bytes, charset)
            val parser: BrandingConfigParser = fetcher.configParser
            // ValleNoConfig(0) is the fallback: any parse error is logged through the parser's
            // logger and this default is returned instead of throwing, and that includes a null
            // parse result, whose !! throws inside the try.
            var config = ValleNoConfig(0)
            try {
                val jsonBuilder = fz.i_2()
                jsonBuilder.g = true
                val parsed = jsonBuilder.a().d(ValleNoConfig::class.java, json)
                config = parsed!! as ValleNoConfig
            } catch (e: Exception) {
                parser.logger.error("error while parsing dynamic branding config ", e)
            }
            config
        }
        7 -> {
            val pipeline = first as StickyForegroundPipeline
            val model = second as NotificationModel
            val builder = NotificationDescriptionValue.Builder()
            builder.channelId(model.channelId())
            builder.iconRes = model.iconRes()
            // assignedMask records which primitive properties have been set
            builder.assignedMask = (1 or builder.assignedMask.toInt()).toByte()
            builder.title = model.title()
            builder.text = model.text()
            builder.ongoing(model.ongoing())
            // The model's content intent set here is overwritten further down by a PendingIntent
            // for the app's launch activity.
            builder.contentIntent = model.contentIntent()
            builder.deleteIntent = model.deleteIntent()
            builder.autoCancel(model.autoCancel())
            builder.showWhen(model.showWhen())
            builder.color = model.color()
            // The direct mask writes in this branch pair bits with properties: 1 after iconRes,
            // 0x20 after color, 4 after priority, 8 after visibility and 0x10 after timestamp.
            builder.assignedMask = (builder.assignedMask.toInt() or 0x20).toByte()
            builder.onlyAlertOnce(model.onlyAlertOnce())
            builder.localOnly(model.localOnly())
            builder.priority = model.priority()
            builder.assignedMask = (builder.assignedMask.toInt() or 4).toByte()
            builder.visibility = model.visibility()
            builder.assignedMask = (builder.assignedMask.toInt() or 8).toByte()
            // The timestamp is fixed at -1 rather than taken from the model.
            builder.timestamp = -1
            builder.assignedMask = (builder.assignedMask.toInt() or 0x10).toByte()
            builder.actions = model.actions()
            builder.largeIcon = model.largeIcon()
            builder.id = model.id()
            val context: Context = pipeline.appContextHolder.context
            val packageName = context.packageName
            // If the package has no launch intent, the branch throws IllegalStateException before
            // build is reached, so no description is returned.
            val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent == null) {
                val message = "Cannot get launcher for: " + packageName
                throw IllegalStateException(message)
            }
            val pendingIntentFactory: PendingIntentFactory = pipeline.pendingIntentFactory
            builder.contentIntent = pendingIntentFactory.createActivity(0, pendingIntentFactory.adjustFlags(268435456), launchIntent)
            builder.build()
        }
        8 -> {
            val packageManager = (first as ObleVoStates).packageManager
            val info = second as PackageInfo

            // Both branches look the package up again by the name in the given PackageInfo, so
            // that info only supplies the name; the flags passed depend on whether SDK_INT is at
            // least 33.
            if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(
                        info.packageName,
                        j_2.a()
                )
            } else {
                packageManager.getPackageInfo(
                        info.packageName, 0x1000
                )
            }
        }
        else -> (first as AppInfoProvider).findCachedApp(second as String)
    }
}
