/*
 * Hosts the call-log details screen. It builds its dependency component from intent extras,
 * injects the presenter and permission handler, and forwards lifecycle and permission events to
 * them. onCreate must inject before ButterKnife binding and before onRefresh, because presenter is
 * lateinit. Each onStart reloads the details and passes any notification action in the intent to
 * the presenter. It also consumes the report-flow flag and the action extra, so a later start does
 * not repeat them.
 */
package com.att.mobilesecurity.ui.calls.call_log_details

import android.os.Bundle
import app.di.AppComponent
import butterknife.ButterKnife
import app.calllog.CallActions
import app.calllog.CallLogDetailsComponent
import calllogdetails.CallLogDetailsModule
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.att.hiya.calls.internal.push.HiyaNotificationActionType
import di.ComponentFinder
import extensions.getParcelableExtraCompat
import extensions.isTrue
import permissions.PermissionsRequestHandler

class CallLogDetailsActivity : AttOneAppBaseFeatureCategoryActivity(),
  PermissionsRequestHandler.CallLogDetailsState {

  /**
   * Built lazily on first access from the launching intent. Missing string extras become empty
   * strings and a missing phone number becomes a default-constructed one, so the module never
   * receives null.
   */
  private val component: CallLogDetailsComponent? by lazy {
    ComponentFinder.findBuilder(
      AppComponent::class.java,
      CallLogDetailsComponent.CallLogDetailsComponentBuilder::class.java
    )
      .callLogDetailsModule(
        CallLogDetailsModule(
          this,
          this,
          intent.getStringExtra("CALL_LOG_ID_BUNDLE_KEY") ?: "",
          intent.getParcelableExtraCompat("PHONE_NUMBER_BUNDLE_KEY", HiyaPhoneNumber::class.java)
            ?: HiyaPhoneNumber(),
          intent.getStringExtra("LOOKUP_NAME_BUNDLE_KEY") ?: ""
        )
      )
      .build()
  }

  override val layoutId: Int
    get() = R.layout.activity_call_log_details

  lateinit var presenter: CallActions

  /**
   * Empty, so the toolbar shows no title text on this screen.
   */
  override val toolbarTitleText: String
    get() = ""

  override fun getComponent(): Any? {
    return component
  }

  lateinit var permissionsRequestHandler: PermissionsRequestHandler

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection fills presenter and permissionsRequestHandler. If the component is null they stay
    // unset, and the presenter call below throws.
    component?.inject(this)
    ButterKnife.bind(this)
    presenter.onRefresh()
  }

  override fun onDestroy() {
    // Subscriptions are cleared before the superclass tears the activity down.
    presenter.clearSubscriptions()
    super.onDestroy()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Results go to the handler only after the superclass has processed them.
    permissionsRequestHandler.onPermissionsResult(permissions, grantResults)
  }

  override fun onStart() {
    super.onStart()
    presenter.loadCallDetails()
    val isReportFlow = intent.getBooleanExtra("REPORT_FLOW_NUMBER_KEY", false).isTrue()
    // Reset after reading, so the report flow is triggered only once even though onStart runs
    // again each time the activity returns to the foreground.
    intent.putExtra("REPORT_FLOW_NUMBER_KEY", false)
    val action = intent.getParcelableExtraCompat(
      "HIYA_NOTIFICATION_ACTION_TYPE_KEY",
      HiyaNotificationActionType::class.java
    )
    // Removed for the same reason, so later starts read null and the action is delivered once.
    intent.removeExtra("HIYA_NOTIFICATION_ACTION_TYPE_KEY")
    // Missing ids become empty strings rather than null.
    val notificationId = intent.getStringExtra("HIYA_NOTIFICATION_ID_KEY") ?: ""
    val notificationGroupId = intent.getStringExtra("HIYA_NOTIFICATION_GROUP_ID_KEY") ?: ""
    presenter.onNotificationAction(
      isReportFlow,
      action,
      notificationId,
      notificationGroupId
    )
  }
}
