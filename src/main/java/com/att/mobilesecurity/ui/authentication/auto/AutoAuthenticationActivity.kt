/*
 * Runs an automatic authentication flow. onCreate injects dependencies through
 * AutoAuthenticationModule, then takes one of three paths. It shows the ineligible dialog, or it
 * re-checks eligibility when the intent says auto authentication already completed, or it
 * subscribes to the presenter's authentication-state stream zipped with a 30 second timer. The
 * streams work on the presenter's background scheduler and deliver on its UI scheduler. They are
 * held in the presenter's subscription set, which onDestroy clears. The other methods are the
 * AuthView, ActivityHost and RegistrationCallbacks hooks the presenter drives: dialogs come from
 * DialogPresenter with DialogFactory bodies, progress is a ProgressScreen2 on the navigator, and
 * screen changes go through Navigator.
 */
package com.att.mobilesecurity.ui.authentication.auto

import app.account3.MapFunctionDispatcher
import app.account3.RxFunctionAdapter
import app.analytics6.ActionDispatcher
import app.breach4.FunctionResultAdapter
import app.analytics8.Action1Adapter
import analytics.ErrorActionAdapter
import app.analytics8.Func1Adapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth2.ActivityHost
import autoauth.AuthResultHandler
import autoauth.AuthStateMapper
import app.auth2.AuthStateSelector
import app.auth2.AuthView
import app.auth2.AutoAuthPresenter
import autoauth.AutoAuthenticationModule
import autoauth.EligibilityHandler
import app.auth2.EligibilityMapper
import autoauth.ErrorDialogAction
import autoauth.ResultPairCreator
import autoauth.TimeoutCombiner
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.authentication.AuthenticationActivity
import com.peltara.plugin.registration.RegistrationException
import combine.CombineFunctionAdapter
import dailycheckin.ErrorHandler
import app.di.components.ServiceLocator
import app.dialog.DialogFactory
import dialogs.DialogBody
import app.dialog3.DialogPresenter
import app.bootstrap.DispatchingAction
import app.enrollment.RegistrationCallbacks
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.navigation2.Destination
import app.navigation2.Navigator
import app.holder3.ApplicationHolder
import premium.provisioning.PlanType
import app.profile2.DeferredAction
import app.registration.params.RegistrationFailReason
import rx.Observable
import rx.internal.operators.u1_2
import rx.internal.util.ScalarSynchronousSingle
import app.settings.SettingsHost
import app.premium.transition.TransformDispatcher
import app.ui.transition.ProgressScreen2
import app.ui.transition.ScreenNavigator
import util.getSerializableExtraCompat

class AutoAuthenticationActivity : AppCompatActivity(), AuthView, ActivityHost,
    RegistrationCallbacks {

    @Inject
    internal lateinit var leafNavigator: ScreenNavigator
    @Inject
    internal lateinit var presenter: AutoAuthPresenter
    @Inject
    internal lateinit var dialogFactory: DialogPresenter
    @Inject
    internal lateinit var dialogInfos: DialogFactory
    @Inject
    internal lateinit var progressBarLeaf: ProgressScreen2
    @Inject
    internal lateinit var appNavigator: Navigator
    @Inject
    internal lateinit var onBoardingErrorUtil: ApplicationHolder
  
    /**
     * Progress is shown for every returned result, even one with non-matching codes. The selected
     * plan is posted only when both codes are 10, and it is null if the extra is missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showProgress()
        val autoPresenter = presenter
        if (requestCode == 10 && resultCode == 10) {
            autoPresenter.selectedPlan.post(
                data?.getSerializableExtraCompat("SELECT_PLAN_RESULT_KEY", PlanType::class.java)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(
            savedInstanceState
        )
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.ob_activity_frame)
        ButterKnife.bind(this)
        (ServiceLocator.get(SettingsHost::class.java).settingsIntentHandler()
            .subcomponentBuilder(AutoAuthenticationComponent.AutoAuthenticationComponentBuilder::class.java)
            .activityModule(AutoAuthenticationModule(this))
            .build() as AutoAuthenticationComponent).inject(this)
        // A null intent or a missing extra counts as not complete.
        val isAutoAuthenticationComplete =
            intent?.getBooleanExtra("extra_is_auto_authentication_complete", false) == true
        val autoPresenter = presenter
        val isEligible = autoPresenter.eligibility.isEligible()
        val featureGroup = autoPresenter.featureGroup
        // The ineligible dialog appears only when both the eligibility check and the feature group
        // are false. If either one is true, the flow continues.
        if (!isEligible && !featureGroup.isEnabled()) {
            autoPresenter.view.showIneligibleScreen()
        } else {
            val subscriptions = autoPresenter.subscriptions
            val uiScheduler = autoPresenter.uiScheduler
            val backgroundScheduler = autoPresenter.backgroundScheduler
            val dialogView = autoPresenter.dialogView
            // The feature group's current value is wrapped in a single. EligibilityMapper
            // flat-maps it on the background scheduler, EligibilityHandler receives the result on
            // the UI scheduler, and ErrorHandler receives any failure.
            if (isAutoAuthenticationComplete) {
                dialogView.show()
                subscriptions.add(
                    ScalarSynchronousSingle.create(featureGroup.isEnabled())
                        .flatMap(Func1Adapter(23, EligibilityMapper(autoPresenter)))
                        .subscribeOn(backgroundScheduler)
                        .observeOn(uiScheduler)
                        .subscribe(Action1Adapter(20, EligibilityHandler(autoPresenter)), ErrorHandler(autoPresenter, 11))
                )
            } else {
                // The dialog view is shown on both paths before the subscription starts.
                dialogView.show()
                // flatMap of the authentication states with a result selector
                val authStates = Observable.merge(
                    autoPresenter.authenticationState.observe().lift(
                        u1_2(
                            MapFunctionDispatcher(19, AuthStateSelector(autoPresenter)),
                            FunctionResultAdapter(ResultPairCreator, 1)
                        )
                    )
                )
                // Authentication states are combined with a 30 second timer
                subscriptions.add(
                    Observable.zip(
                        authStates.flatMap(RxFunctionAdapter(16, AuthStateMapper(autoPresenter))).subscribeOn(backgroundScheduler),
                        Observable.timer(30L, TimeUnit.SECONDS, autoPresenter.timeoutScheduler).startWith(0L).observeOn(uiScheduler)
                            .r(DispatchingAction(autoPresenter, 2)),
                        CombineFunctionAdapter(TimeoutCombiner, 1)
                    ).observeOn(uiScheduler)
                        .subscribe(ActionDispatcher(20, AuthResultHandler(autoPresenter)), ErrorActionAdapter(autoPresenter, 16))
                )
            }
        }
    }

    /**
     * Clearing the subscriptions stops both streams, so nothing reaches the presenter's view after
     * the activity is gone.
     */
    override fun onDestroy() {
        leafNavigator.clear()
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // visible is kept in step with onResume, so the presenter can see whether this activity is
        // in the foreground.
        presenter.visible = false
    }

    override fun onResume() {
        super.onResume()
        presenter.visible = true
    }

    /**
     * The host is finished before AuthenticationActivity is started from it.
     */
    override fun openAuthentication() {
        val activityHost = presenter.activityHost
        activityHost.finish()
        activityHost.startAuthenticationActivity()
    }

    override fun finishActivity() {
        presenter.activityHost.finish()
    }

    // Finishing is a no-op for this activity.
    override fun finish() {}

    override fun showCancelButton() {
        // The task is moved behind others rather than finished, so the activity and its
        // subscriptions stay alive.
        moveTaskToBack(true)
    }

    override fun showErrorScreen() {
        // DeferredAction(this, 5) is the dialog's callback, bound to this activity.
        dialogFactory.buildDialog(dialogInfos.createActivationTimeoutDialog(DeferredAction(this, 5))).show()
    }

    override fun showIneligibleScreen() {
        dialogFactory.buildDialog(dialogInfos.createUserIneligibleDialog(DispatchingAction(this, 1), TransformDispatcher(this, 3))).show()
    }

    override fun showPromptScreen() {
        // The retry dialog's callback is VoidAction, so pressing it runs no action.
        dialogFactory.buildDialog(dialogInfos.createPinErrorRetryDialog(
            VoidAction
        )).show()
    }

    override fun showSuccessScreen() {
        appNavigator.navigate(Destination.Landing, false)
    }

    override fun startMainActivity() {
        appNavigator.navigate(Destination.Dashboard(0), true)
    }

    override fun startAuthenticationActivity() {
        startActivity(Intent(this, AuthenticationActivity::class.java))
    }

    /**
     * dismissing is reset before the push, so a screen reused after hideProgress is not left
     * marked as dismissing.
     */
    override fun showProgress() {
        progressBarLeaf.dismissing = false
        leafNavigator.push(progressBarLeaf)
    }

    override fun hideProgress() {
        progressBarLeaf.dismissing = true
        // clear removes every screen on the navigator, not only the progress screen.
        leafNavigator.clear()
    }

    override fun showDeviceOfflineDialog(dialogInfo: DialogBody) {
        dialogFactory.buildDialog(dialogInfo).show()
    }

    /**
     * reason and e are ignored. Every failure shows the same dialog, whose message is the
     * localized error-code label followed by the fixed code constant.
     */
    override fun onRegistrationFailed(reason: RegistrationFailReason?, e: RegistrationException?) {
        dialogFactory.buildDialog(dialogInfos.createServiceChangeFailedDialog(
            onBoardingErrorUtil.application.getString(R.string.dialog_error_code)
            + AUTO_AUTH_REGISTRATION_ERROR_CODE
            , ErrorDialogAction(0))).show()
    }

    companion object {
        private const val AUTO_AUTH_REGISTRATION_ERROR_CODE = "REGE117"
    }
}
