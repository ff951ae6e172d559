/*
 * Turns Hiya client exceptions into error dialogs. Callers push exceptions through onError into a
 * subject. The pipeline built in init debounces them, drops them while attSimQualifierGroup is
 * disabled, and then, on the main scheduler, picks a title and message string pair by exception
 * type for showErrorDialog. showErrorDialog looks up the foreground activity through the tracker,
 * and it resolves a screen type only for the category dashboard.
 */
package app.companion

import app.dialog3.DialogInfo
import app.handlers.NoOpAction
import app.navigation2.ActivityTracker
import features.FeatureGroup
import subjects.AuthDataSubject
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.quavidex.client.companion.exception.HiyaApiException
import com.quavidex.client.companion.exception.HiyaAuthException
import com.quavidex.client.companion.exception.HiyaException
import com.quavidex.client.companion.exception.HiyaIOException
import com.quavidex.client.companion.exception.HiyaInvalidArgumentException
import com.quavidex.client.companion.exception.HiyaInvalidPhoneNumberException
import dashboard2.DashboardTab
import status.tab.ScreenType
import rx.Scheduler
import rx.internal.operators.EmptyObservableHolder
import java.util.concurrent.TimeUnit

class HiyaErrorHandler(
  private val activityManager: ActivityTracker,
  private val attSimQualifierGroup: FeatureGroup,
  mainThreadScheduler: Scheduler,
  computationScheduler: Scheduler
) : HiyaErrorCallback {

  /**
   * The subject is created on first access. Init reads value, so the subject exists and is
   * subscribed during construction, before any onError call can reach it.
   */
  private val resultSubject: Lazy<AuthDataSubject<HiyaException>> = lazy { AuthDataSubject.create() }

  init {
    // Debounce keeps only the last exception of a burst: errors at 0, 100 and 200 ms give one
    // dialog, for the third, about 500 ms after it. The feature check runs for each emission, so a
    // change to the group applies from the next error.
    resultSubject.value
      .debounce(500L, TimeUnit.MILLISECONDS)
      .filter {
        attSimQualifierGroup.isEnabled
      }
      .onErrorResumeNext(EmptyObservableHolder.instance())
      .subscribeOn(computationScheduler)
      .observeOn(mainThreadScheduler)
      .subscribe {
        // An invalid phone number shows nothing. Any exception type not listed here gets the
        // generic title and message.
        when (it) {
          is HiyaIOException -> showErrorDialog(
            R.string.calls_error_hiya_io_exception_title,
            R.string.calls_error_hiya_io_exception_message
          )
          is HiyaInvalidPhoneNumberException -> {}
          is HiyaAuthException -> showErrorDialog(
            R.string.calls_error_hiya_auth_exception_title,
            R.string.calls_error_hiya_auth_exception_message
          )
          is HiyaApiException -> showErrorDialog(
            R.string.calls_error_hiya_api_exception_title,
            R.string.calls_error_hiya_api_exception_message
          )
          is HiyaInvalidArgumentException -> showErrorDialog(
            R.string.calls_error_hiya_invalid_argument_exception_title,
            R.string.calls_error_hiya_invalid_argument_exception_message
          )
          else -> showErrorDialog(
            R.string.calls_error_hiya_exception_title,
            R.string.calls_error_hiya_exception_message
          )
        }
      }
  }

  override fun onError(e: HiyaException) = resultSubject.value.onNext(e)

  fun showErrorDialog(title: Int, description: Int) {
    DialogInfo(
      title, null, description, null, R.string.dialog_positive_button, null, NoOpAction(),
      null, null, null, null, null, null, null, null, null, null, null, null
    )

    // Nothing further happens when no foreground activity is tracked, or when it is the main
    // dashboard.
    val currentActivity = activityManager.currentActivity ?: return
    // The screen is only resolved for the category dashboard's selected tab
    val screen = when (currentActivity) {
      is DashboardActivity ->
        return
      is CategoryDashboardActivity -> when (currentActivity.binding.viewPager.currentItem) {
        DashboardTab.IDENTITY_TAB.position -> ScreenType.DEVICE
        DashboardTab.INTERNET_TAB.position -> ScreenType.DEVICE
        DashboardTab.DEVICE_TAB.position -> ScreenType.DEVICE
        else -> ScreenType.DEVICE
      }
      else -> return
    }
  }
}
