/*
 * Dagger factory for RootDetectionPresenter that holds eighteen providers. On each get it resolves
 * all of them and passes the results positionally to the presenter constructor. Three parameters
 * are MembershipGroup, three are b_2<Boolean> and three are f_2<Boolean>, so a swap within a group
 * still compiles. The argument order here must therefore match the presenter constructor exactly.
 */
package com.peltara.rootdetectionfeature.internal;

import com.peltara.rootdetection.DetectionTrigger;
import com.peltara.rootfeature.RootDetectionDependencies;
import com.peltara.connectivity.MembershipGroup;
import com.peltara.state.StateNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

import n.f_2;
import n.i_2;
import n.w.b_2;

public final class RootDetectionComponentFactory implements Factory<RootDetectionPresenter> {
  /**
   * membershipGroup, enabledMembership and allowedMembership share one type and are told apart
   * here only by field name and position.
   */
  private final Provider<MembershipGroup> membershipGroup;

  private final Provider<MembershipGroup> enabledMembership;

  private final Provider<MembershipGroup> allowedMembership;

  private final Provider<i_2> alertIconResolver;

  private final Provider<DetectionTrigger> detectionTrigger;

  private final Provider<RootDetectionDependencies> detectionDependencies;

  private final Provider<RootDataStore> dataStore;

  /**
   * enabledSubject, allowedSubject and warningAllowedSubject share the type b_2<Boolean>, as
   * enabledFlow, allowedFlow and securityFlow share f_2<Boolean>; keep their positions aligned
   * with the presenter constructor.
   */
  private final Provider<b_2<Boolean>> enabledSubject;

  private final Provider<f_2<Boolean>> enabledFlow;

  private final Provider<b_2<Boolean>> allowedSubject;

  private final Provider<f_2<Boolean>> allowedFlow;

  private final Provider<b_2<Boolean>> warningAllowedSubject;

  private final Provider<StateNotifier> stateNotifier;

  private final Provider<ManifestRootDetectionTaskExecutor> manifestExecutor;

  private final Provider<MediaServerFileObserver> mediaServerFileObserver;

  private final Provider<PeriodicRootDetectionTaskExecutor> periodicExecutor;

  private final Provider<f_2<Boolean>> securityFlow;

  private final Provider<f_2<Void>> statusFlow;

  /**
   * Only stores the providers; none is resolved until get, so no dependency is created when the
   * factory is built.
   */
  public RootDetectionComponentFactory(Provider<MembershipGroup> membershipGroup,
      Provider<MembershipGroup> enabledMembership,
      Provider<MembershipGroup> allowedMembership,
      Provider<i_2> alertIconResolver,
      Provider<DetectionTrigger> detectionTrigger,
      Provider<RootDetectionDependencies> detectionDependencies,
      Provider<RootDataStore> dataStore,
      Provider<b_2<Boolean>> enabledSubject,
      Provider<f_2<Boolean>> enabledFlow,
      Provider<b_2<Boolean>> allowedSubject,
      Provider<f_2<Boolean>> allowedFlow,
      Provider<b_2<Boolean>> warningAllowedSubject,
      Provider<StateNotifier> stateNotifier,
      Provider<ManifestRootDetectionTaskExecutor> manifestExecutor,
      Provider<MediaServerFileObserver> mediaServerFileObserver,
      Provider<PeriodicRootDetectionTaskExecutor> periodicExecutor,
      Provider<f_2<Boolean>> securityFlow, Provider<f_2<Void>> statusFlow) {
    this.membershipGroup = membershipGroup;
    this.enabledMembership = enabledMembership;
    this.allowedMembership = allowedMembership;
    this.alertIconResolver = alertIconResolver;
    this.detectionTrigger = detectionTrigger;
    this.detectionDependencies = detectionDependencies;
    this.dataStore = dataStore;
    this.enabledSubject = enabledSubject;
    this.enabledFlow = enabledFlow;
    this.allowedSubject = allowedSubject;
    this.allowedFlow = allowedFlow;
    this.warningAllowedSubject = warningAllowedSubject;
    this.stateNotifier = stateNotifier;
    this.manifestExecutor = manifestExecutor;
    this.mediaServerFileObserver = mediaServerFileObserver;
    this.periodicExecutor = periodicExecutor;
    this.securityFlow = securityFlow;
    this.statusFlow = statusFlow;
  }

  /**
   * Same eighteen providers in the same order as the constructor, to which it delegates unchanged.
   */
  public static RootDetectionComponentFactory create(
      Provider<MembershipGroup> membershipGroup,
      Provider<MembershipGroup> enabledMembership,
      Provider<MembershipGroup> allowedMembership,
      Provider<i_2> alertIconResolver,
      Provider<DetectionTrigger> detectionTrigger,
      Provider<RootDetectionDependencies> detectionDependencies,
      Provider<RootDataStore> dataStore,
      Provider<b_2<Boolean>> enabledSubject,
      Provider<f_2<Boolean>> enabledFlow,
      Provider<b_2<Boolean>> allowedSubject,
      Provider<f_2<Boolean>> allowedFlow,
      Provider<b_2<Boolean>> warningAllowedSubject,
      Provider<StateNotifier> stateNotifier,
      Provider<ManifestRootDetectionTaskExecutor> manifestExecutor,
      Provider<MediaServerFileObserver> mediaServerFileObserver,
      Provider<PeriodicRootDetectionTaskExecutor> periodicExecutor,
      Provider<f_2<Boolean>> securityFlow, Provider<f_2<Void>> statusFlow) {
    return new RootDetectionComponentFactory(membershipGroup, enabledMembership, allowedMembership,
        alertIconResolver, detectionTrigger, detectionDependencies, dataStore, enabledSubject,
        enabledFlow, allowedSubject, allowedFlow, warningAllowedSubject, stateNotifier,
        manifestExecutor, mediaServerFileObserver, periodicExecutor, securityFlow, statusFlow);
  }

  @Override
  public RootDetectionPresenter get() {
    // Calls every provider once per get and builds a new presenter each time; whether the injected
    // objects are shared depends on how each provider is bound.
    return new RootDetectionPresenter(membershipGroup.get(), enabledMembership.get(), allowedMembership.get(), alertIconResolver.get(), detectionTrigger.get(), detectionDependencies.get(), dataStore.get(), enabledSubject.get(), enabledFlow.get(), allowedSubject.get(), allowedFlow.get(), warningAllowedSubject.get(), stateNotifier.get(), manifestExecutor.get(), mediaServerFileObserver.get(), periodicExecutor.get(), securityFlow.get(), statusFlow.get());
  }
}
