/*
 * Runs one of sixteen unrelated background jobs behind a single Callable, so each job can be
 * handed to code that takes a Callable, such as Observable.fromCallable. The constructor pairs an
 * untyped target with a taskId. call() casts the target to the class that taskId expects and runs
 * that job on it. The result type depends on the branch, so callers cast the Callable to the type
 * they expect. A mismatched target and taskId fails at call time with a ClassCastException.
 */
package security.scan.history

import accountdetails.ProfileViewModel2
import account2.AccountSettings
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.j_2
import app.passwords.AccountViewModel
import app.calls.controls.VpnProfileFailureTask
import app.sytara.TheftEventType
import app.module.BitmapConfigs
import app.permission.TheftLocationPresenter
import app.sample.data.PasswordsViewModel
import app.startup.PeriodicStartup
import app.telephony.CarrierInfo
import app.theft.DalmeRoService
import app.threat.ThreatDetailsRepository
import app.threat.ThreatDetailsState
import calllog2.CallLogLookupRepository
import calllog2.HiyaCallRepository
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionInteractor
import com.peltara.breachreportcore.BreachRequestException
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import permissionstate.PermissionStateTracker
import org.json.JSONObject
import scan.history2.ScanHistory
import java.util.concurrent.Callable

// Runs one of several background tasks, selected by taskId, against target.
class CallableTask(private val target: Any, private val taskId: Int) : Callable<Any?> {
    /**
     * Runs on whatever thread invokes it. Exceptions from casts, database reads or package lookups
     * propagate to the caller.
     */
    override fun call(): Any? {
        return when (taskId) {
            // use closes the cursor even if reading throws. Rows that readEntry cannot parse come
            // back as null and are skipped, so a bad row shortens the list instead of failing it.
            0 -> (target as ScanHistoryRepository).run {
                eventStore.queryEvents().use { cursor ->
                    val entries = ArrayList<ScanHistory>()
                    while (cursor.moveToNext()) {
                        val entry = readEntry(cursor)
                        if (entry != null) {
                            entries.add(entry)
                        }
                    }
                    // Returns a read-only copy rather than the mutable ArrayList.
                    entries.toList()
                }
            }
          1 -> (target as ProfileViewModel2).run {
              repository.load()
          }
          2 -> (target as HiyaCallRepository).run {
              callsDao.getCalls()
          }
          3 -> (target as CallLogLookupRepository).run {
              callLogLookUpDao.getAll()
          }
          4 -> (target as PasswordsViewModel).run {
              accountRepository.load()
          }
          5 -> (target as AccountViewModel).run {
              preferences.load()
          }
          6 -> (target as GetStartedOrExploreNewCardViewModel).run {
              sessionStore.load()
          }
          7 -> (target as TheftLocationPresenter).run {
              // Sends an empty JSON payload with the final flag set to false, then logs the send.
              dalmeRoService.postEvent(context, TheftEventType.TESTED_THEFT_ALERT, JSONObject(), false)
              DalmeRoService.LOG.info("test theft alert")
          }
          // Builds a fixed root-access threat screen. Only the five localized strings vary. The
          // two booleans, the empty strings and the null are constant for this screen.
          8 -> (target as ThreatDetailsRepository).run {
              val root_access_title =
                  context.getString(R.string.my_device_threat_details_root_access_title)
              val root_access_inbox_title =
                  context.getString(R.string.my_device_threat_details_root_access_text_1)
              val root_access_inbox_description =
                  context.getString(R.string.my_device_threat_details_root_access_text_2)
              val how_to_fix_section_title =
                  context.getString(R.string.my_device_threat_details_title_3)
              val root_access_how_to_fix_description_1 =
                  context.getString(R.string.my_device_threat_details_root_access_text_3)
              ThreatDetailsState(
                  root_access_title,
                  root_access_inbox_title,
                  root_access_inbox_description,
                  how_to_fix_section_title,
                  root_access_how_to_fix_description_1,
                  false,
                  false,
                  "",
                  "",
                  "",
                  "",
                  "",
                  null,
                  ""
              )
          }
          // Publishes a switch to the FREE account type. Unit is returned explicitly so the caller
          // gets no value from the publisher.
          9 ->
              (target as DowngradeSubscriptionInteractor).run {
                  userProvisioningRequestEventPublisher.publish(
                      AccountSettings.AccountType.FREE
                  )
                  Unit
              }
          10 -> (target as BitmapConfigs).run {
              // Fails the job before fetching when the checker reports the feature as disabled.
              if (!checker.isEnabled()) {
                  throw BreachRequestException(null, null)
              }
              source.fetch()
          }
          11 ->
              (target as PeriodicStartup).run {
                  val packageName = dispatcher.packageName
                  // Looks up the host package's own info with metadata. PackageManager throws
                  // NameNotFoundException if the name is not installed.
                  packageManager.getPackageInfo(
                      packageName,
                      PackageManager.GET_META_DATA
                  )
              }
          12 ->
              (target as CyveRoApiImpl).run {
                  hiyaClientProvider.get().hiyaClient.categoryDataSource.fetchCategories()
              }
          13 -> {
              (target as CarrierInfo).load()
          }
          // Schedules the timer task through the lazily supplied scheduler and returns Unit, not
          // the scheduler's result.
          14 -> {
              (target as VpnProfileFailureTask).run {
                  taskSchedulerAccessor.get().schedule(
                      timerTask.value
                  )
              }
              Unit
          }
          else ->{
              (target as PermissionStateTracker).run {
                  // From Android 13 the flags are obtained through a helper call. Older versions
                  // pass GET_PERMISSIONS directly, so the returned PackageInfo carries requested
                  // permissions.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                      packageManager.getPackageInfo(
                          application.packageName,
                          j_2.a()
                      )
                  } else {
                      packageManager.getPackageInfo(
                          application.packageName,
                          PackageManager.GET_PERMISSIONS
                      )
                  }
              }
          }
        }
    }
}
