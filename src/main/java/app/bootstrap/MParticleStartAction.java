/*
 * Runs as the body of the Completable that MParticleTracker.startMParticle() creates, configuring
 * and starting mParticle once per subscription. It sets credentials, a data plan, an identify task
 * and the log level, and it disables device performance metrics and location tracking. It then
 * releases the config's Releasable before calling MParticle.start().
 */
package app.bootstrap;

import android.app.Application;

import reactive.observers.CompletableObserver;

import com.mparticle.MParticle;
import com.mparticle.MParticleOptions;
import com.mparticle.identity.BaseIdentityTask;

public final class MParticleStartAction implements rx.Completable.f_2 {

  public final MParticleTracker.MParticleConfig config;
  public final Application application;

  public MParticleStartAction(MParticleTracker.MParticleConfig config, Application application) {
    this.config = config;
    this.application = application;
  }

  @Override
  public final void call(Object obj) {
    MParticleOptions.Builder builder;
    CompletableObserver completableObserver = (CompletableObserver)obj;
    MParticleTracker.MParticleConfig config = this.config;
    // getClass() makes a null config throw NullPointerException before any builder work starts.
    config.getClass();
    MParticleOptions.Builder credentials = MParticleOptions.builder(this.application).credentials(config.apiKey, config.apiSecret)
        .dataplan("mobile_app_data_plan", null);
    // The observer learns the outcome only through these two identify listeners; call() itself
    // never signals completion or error.
    BaseIdentityTask failureListener = new BaseIdentityTask().addFailureListener(new IdentityFailureListener(completableObserver));
    failureListener.addSuccessListener(new IdentitySuccessListener(completableObserver));
    credentials.identifyTask(failureListener);
    // Debuggable builds log verbosely and keep the default upload interval, because the check
    // below sets the interval only for non-debuggable builds.
    if (this.config.buildInfo.debuggable) {
      builder = credentials.logLevel(MParticle.LogLevel.VERBOSE);
    } else {
      builder = credentials.logLevel(MParticle.LogLevel.NONE);
    }

    builder = builder.devicePerformanceMetricsDisabled(true).locationTrackingDisabled();
    // This runs on config.scheduler, as does the rest of call(), and it happens before the SDK is
    // started.
    this.config.releasable.release();
    // Release builds upload every 5 seconds
    if (!this.config.buildInfo.debuggable) {
      builder.uploadInterval(5);
    }
    MParticle.start(builder.build());
  }
}
