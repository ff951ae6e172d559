/*
 * execute() decides when the mParticle SDK starts. If the network is up it starts the SDK at once;
 * otherwise it raises the connectivity receiver's flag and subscribes a TrackerIntentAction to
 * incoming connectivity broadcasts. startMParticle() runs MParticleStartAction on the config's
 * scheduler, observes the result on the tracker's scheduler and logs failures through
 * ErrorLogSubscriber case 0. The identify methods and logEvent2() call MParticle.getInstance()
 * without a null check, so they expect the SDK to be started first. getCurrentUserId() checks
 * instead and returns -1.
 */
package app.bootstrap;

import android.app.Application;
import android.content.SharedPreferences;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.EventSink;
import app.callbacks.TrackerIntentAction;
import app.config2.BuildInfo2;
import app.device2.ConnectivityHelper;
import app.di.factory2.Releasable;
import features.FeatureGroup;
import app.init2.Callback;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.subjects.ReplaySubject;
import app.subjects.SerializedSubject;

import com.peltara.shaded.slf4j.Logger;
import com.mparticle.MPEvent;
import com.mparticle.MParticle;
import com.mparticle.identity.IdentityApiRequest;
import com.mparticle.identity.MParticleUser;

import java.util.Map;
import java.util.Set;

import rx.Scheduler;

import secureprefs.SecurePreferenceCache;

import util.provider.Provider;

/**
 * Tracker for sending events and user identities to mParticle.
 */
public final class MParticleTracker implements EventSink, Callback, MivonixSettings {

  public static final Logger LOG = LoggerFactory.getLogger(MParticleTracker.class.getName());
  public static final char[] ENDPOINT_CHARS = new char[]{'a', 'n', 'd'
      , 'r', 'o', 'm', 'e', 'd'
      , 'a', '.', 'i', 'a', 'd'
      , '-', '0', '1', '.', 'b'
      , 'r', 'a', 'z', 'e', '.'
      , 'c', 'o', 'm'
  };

  /**
   * These start empty, and identifyWithCustomerAndOther() skips any call where either argument is
   * empty, so passing them before they are filled does nothing.
   */
  public String cachedUserIdentity = "";
  public String cachedCustomerId = "";
  public String cachedEmail = "";
  public final Application application;
  public final MParticleTracker.MParticleConfig config;
  public final Releasable releasable;
  public final ConnectivityReceiverHandler connectivityReceiver;
  public final ConnectivityHelper connectivityHelper;
  public final FeatureGroup featureGroup;
  public final String appId;
  public final SharedPreferences preferences;
  public final String appKey;
  public final AlertListViewModel alertListViewModel;
  /**
   * dispatch() pushes each event here, and clear() leaves it untouched.
   */
  public final SerializedSubject<AnalyticsEvent, AnalyticsEvent> events;
  public final Scheduler scheduler;
  public final Provider<AccountPasswordMapping> accountProvider;
  public final BuildInfo2 buildInfo;
  /**
   * Event names listed here are still logged by logEvent2() but marked not to upload.
   */
  public final Set<String> excludedEvents;

  public MParticleTracker(final Application application,
      final MParticleTracker.MParticleConfig config, final BuildInfo2 buildInfo,
      Scheduler scheduler, String appId, AlertListViewModel alertListViewModel,
      SharedPreferences preferences,
      ConnectivityHelper connectivityHelper,
      ConnectivityReceiverHandler connectivityReceiver, FeatureGroup featureGroup,
      Releasable releasable, Provider accountProvider,
      String appKey, Set excludedEvents) {
    ReplaySubject.ReplayBuffer buffer = new ReplaySubject.ReplayBuffer<>();
    ReplaySubject subject = new ReplaySubject<>(buffer);
    this.events = new SerializedSubject<>(subject);
    this.application = application;
    this.config = config;
    this.buildInfo = buildInfo;
    this.scheduler = scheduler;
    this.appId = appId;
    this.alertListViewModel = alertListViewModel;
    this.preferences = preferences;
    this.connectivityHelper = connectivityHelper;
    this.connectivityReceiver = connectivityReceiver;
    this.featureGroup = featureGroup;
    this.releasable = releasable;
    this.accountProvider = accountProvider;
    this.appKey = appKey;
    this.excludedEvents = excludedEvents;
  }

  @Override
  public final void clear() {}

  @Override
  public final void dispatch(AnalyticsEventImpl event) {
    this.events.onNext(event);
  }

  /**
   * Returns the id of the current mParticle user, or -1 if there is none.
   */
  @Override
  public Long getCurrentUserId() {

    this.config.getClass();

    MParticle instance = MParticle.getInstance();

    // Checking each step covers calls made before the SDK has started: a null instance, a null
    // identity or a null current user all fall through to -1.
    if (instance != null && instance.Identity() != null) {
      MParticleUser currentUser = instance.Identity().getCurrentUser();
      if (currentUser != null)
        return currentUser.getId();
    }

    return -1L;
  }

  public void startMParticle() {
    final MParticleTracker.MParticleConfig config = this.config;
    final Application application = this.application;

    // Subscribing here is what triggers MParticleStartAction. StartCompletedAction receives
    // success, and ErrorLogSubscriber case 0 logs the failure message.
    rx.Completable.create(new MParticleStartAction(config, application))
        .subscribeOn(config.scheduler).observeOn(scheduler).subscribe(
        new StartCompletedAction(this, 0),
        new ErrorLogSubscriber(0));

  }

  public void identifyWithCustomerAndOther(String customerId, String userIdentity) {
    // A null customerId throws NullPointerException here, and so does a null userIdentity when
    // customerId is non-empty. Only empty strings are skipped quietly.
    if (customerId.equals("") || userIdentity.equals("")) {
      return;
    }
    this.config.getClass();
    IdentityApiRequest request = IdentityApiRequest.withUser(
        MParticle.getInstance().Identity().getCurrentUser())
        .customerId(customerId)
        .userIdentity(MParticle.IdentityType.Other, userIdentity).build();
    // Only this identify request attaches a UserAliasListener; identifyWithEmail() sends its
    // request without a listener.
    MParticle.getInstance().Identity().identify(request)
        .addSuccessListener(new UserAliasListener());
  }

  /**
   * Unlike identifyWithCustomerAndOther(), this makes no empty-string check, so empty values are
   * sent as they are.
   */
  public void identifyWithEmail(String customerId, String customerEmail) {
    LOG.getClass();
    LOG.getClass();
    this.config.getClass();
    IdentityApiRequest request = IdentityApiRequest.withUser(
        (MParticle.getInstance().Identity().getCurrentUser()))
        .customerId(customerId)
        .email(customerEmail).build();
    MParticle.getInstance().Identity().identify(request);
  }

  @Override
  public void execute() {
    // Example: if the device is offline at startup, connectivity goes from false to true, and
    // later CONNECTIVITY_CHANGE broadcasts reach TrackerIntentAction through
    // ConnectivityReceiverHandler.onReceive(). If the device is online at startup, the receiver is
    // left untouched.
    if (connectivityHelper.isNetworkConnected()) {
      startMParticle();
    } else {
      ConnectivityReceiverHandler receiverHandler = connectivityReceiver;
      receiverHandler.connectivity.onNext(Boolean.TRUE);
      TrackerIntentAction intentAction = new TrackerIntentAction(this, 1);
      receiverHandler.intents.subscribe(intentAction);
    }
  }

  public void logEvent2(MParticle.EventType eventType,
      String eventValue, Map info) {
    // Example: with excludedEvents holding "login", logEvent2(type, "login", info) builds the
    // event with shouldUploadEvent(false), while any other name is uploaded.
    boolean shouldLogEvent = !excludedEvents.contains(eventValue);
    LOG.getClass();
    MPEvent event = new MPEvent.Builder(eventValue, eventType)
        .info(info)
        .shouldUploadEvent(shouldLogEvent).
            build();
    config.getClass();
    MParticle.getInstance().logEvent(event);
  }

  /**
   * Holds what MParticleStartAction needs: the credentials, the build info that decides log level
   * and upload interval, the scheduler the start runs on, and the Releasable released before
   * start.
   */
  public static final class MParticleConfig {

    public final BuildInfo2 buildInfo;
    public final Scheduler scheduler;
    public final String apiKey;
    public final String apiSecret;
    public final SecurePreferenceCache securePreferences;
    public final Releasable releasable;

    public MParticleConfig(BuildInfo2 buildInfo,
        Scheduler scheduler, String apiKey, String apiSecret,
        SecurePreferenceCache securePreferenceCache, Releasable releasable) {
      this.buildInfo = buildInfo;
      this.scheduler = scheduler;
      this.apiKey = apiKey;
      this.apiSecret = apiSecret;
      this.securePreferences = securePreferenceCache;
      this.releasable = releasable;
    }
  }
}
