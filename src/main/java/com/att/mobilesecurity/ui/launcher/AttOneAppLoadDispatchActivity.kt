/*
 * Acts as the launch entry activity. If a launcher tap lands on a task that already has
 * activities, it closes at once; otherwise it builds a dispatch component from the app component,
 * shows the splash layout and records a splash view event. While started, it runs the injected
 * dispatch presenter: start triggers its lifecycle and startup handlers, resume subscribes to its
 * state stream, and pause clears its subscriptions. The presenter answers through the router
 * callbacks, which close this screen, open the disabled-device screen, navigate to onboarding or
 * start a given intent.
 */
package com.att.mobilesecurity.ui.launcher

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent.EventType2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.att.mobilesecurity.R
import com.peltara.appcoreui.ui.view.disabled.DisabledDeviceActivity
import app.di.AppComponent2
import common.ComponentLookup
import app.dispatch2.DispatchContract
import app.dispatch2.DispatchHost
import app.dispatch2.DispatchPresenter
import app.dispatch2.DispatchRouter
import javax.inject.Inject
import launch.LaunchScreen
import activity.hook.ActivityMarker
import app.navigation2.Destination
import app.navigation2.Navigator
import app.analytics2.ActivityLifecycleBinder

class AttOneAppLoadDispatchActivity : Activity(), DispatchRouter,
    ActivityMarker, LaunchScreen {

  @Inject
  lateinit var appNavigator: Navigator

  @Inject
  lateinit var intentDispatcher: DispatchPresenter

  override fun showProgress() {
    finish()
    // Called after finish so the closing happens with no transition animation.
    overridePendingTransition(0, 0)
  }

  override fun hideProgress() {
    // The disabled-device screen is started before finishing, so Back does not return to this
    // screen.
    val intent = Intent(this, DisabledDeviceActivity::class.java)
    startActivity(intent)
    finish()
    overridePendingTransition(0, 0)
  }

  override fun routeToOnboarding(intent: Intent?) {
    // Only the incoming intent's extras are passed on; a null intent gives null extras.
    appNavigator.navigate(Destination.Onboarding(intent?.extras), true)
  }

  override fun routeToMain(intent: Intent?) {
    // A null intent makes this a no-op, and the activity stays open.
    intent?.let {
      startActivity(intent)
      finish()
      overridePendingTransition(0, 0)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val currentIntent: Intent? = intent

    if (!isTaskRoot
            && currentIntent!!.hasCategory(Intent.CATEGORY_LAUNCHER)
            && Intent.ACTION_MAIN == currentIntent.action) {

      // Not the task root and started from the launcher:
      // just finish the Activity instead of setting up the UI
      finish()
      overridePendingTransition(0, 0)
    } else {

      // The lateinit fields read in onStart and onResume are filled only by injection, so the
      // component is built here in onCreate, before those callbacks run.
      val splashActivityComponent = ComponentLookup.getSubcomponentBuilder(AppComponent2::class.java,
          DispatchContract.DispatchComponentFactory::class.java).createComponent(
          DispatchHost(this)).build()
      splashActivityComponent.dispatchTo(this)

      val activityScopeBinder = ActivityLifecycleBinder(splashActivityComponent)
      activityScopeBinder.activity.setContentView(R.layout.splash_screen)
      activityScopeBinder.presenter.analytics.track(
          AnalyticsEvent.builder()
              .setType(EventType2.VIEW)
              .apply { page = "Splash Screen" }
              .build())
    }
  }

  override fun onPause() {
    super.onPause()

    intentDispatcher.subscriptions.clear()
  }

  override fun onStart() {
    super.onStart()
    intentDispatcher.run {
      lifecycleListener.onStart()
      startupHandler.start()
    }
  }

  override fun onResume() {
    super.onResume()

    intentDispatcher.run {
      // Repeated equal states are dropped, so the sequence A, A, B reaches onStateChanged as A, B,
      // delivered on observeScheduler.
      stateProvider.observe().distinctUntilChanged()
              .observeOn(observeScheduler)
              .subscribe { onStateChanged(it) }
    }

  }
}
