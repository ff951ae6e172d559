/*
 * Declares the control surface of an SDK feature: lifecycle actions, event notifications and state
 * streams. Each action and notification returns a FlowBuilder. Each observe method returns a
 * Kotlin Flow of ResourceState that pairs a value type with a state type of its own. isReady and
 * getScope report a readiness flag and a ScopeHandle.
 */
package app.sdk;

import android.content.Context;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import auth2.IdentityType;
import auth2.LoginState;
import auth2.PasswordGeneratorOptions;
import auth2.Prompt;
import auth2.SessionState;
import auth2.SyncState;

import app.permissions.BreachFeature;

import app.result.ResourceState;

import app.status3.ConnectState;
import app.status3.DocumentOutcome;
import app.status3.Outcome;
import app.status3.ResultsState;
import app.status3.ServerError;
import app.status3.SyncError2;
import app.status3.WorkState;

import app.tasks.FlowBuilder;
import app.tasks.ScopeHandle;

public interface SdkController extends BreachFeature {

    ScopeHandle getScope();

    boolean isReady();

    FlowBuilder initialize();

    FlowBuilder startSync();

    FlowBuilder stopSync();

    FlowBuilder reset();

    FlowBuilder clearState();

    FlowBuilder shutdown();

    FlowBuilder onContextAttached(Context context);

    FlowBuilder onTokenRefresh(String token);

    FlowBuilder onNetworkChanged(String status);

    FlowBuilder onBundleReceived(IdentityType bundle);

    FlowBuilder onAccountChanged(String accountId);

    FlowBuilder onLocaleChanged(String locale);

    FlowBuilder onVersionChanged(String version);

    FlowBuilder onPolicyUpdated(LoginState policy);

    /**
     * Starting a session takes PasswordGeneratorOptions. The request callbacks take a
     * SessionState, except completion, which takes a Prompt.
     */
    FlowBuilder onSessionStart(PasswordGeneratorOptions scanId);

    FlowBuilder onRequestSubmitted(SessionState scanType);

    FlowBuilder onRequestPaused(SessionState scanType);

    FlowBuilder onRequestRetry(SessionState scanType);

    FlowBuilder onRequestCancelled(SessionState scanType);

    FlowBuilder onRequestFailed(SessionState scanType);

    FlowBuilder onRequestCompleted(Prompt scanType);

    FlowBuilder onUserIdChanged(String userId);

    FlowBuilder onEventLogged(String event);

    FlowBuilder cancel();

    /**
     * Streams that report no value use Unit as the first type argument. Consent and cancellation
     * use Boolean, and device state uses SyncState.
     */
    Flow<ResourceState<Unit, Outcome>> observeInitState();

    Flow<ResourceState<Unit, ResultsState>> observeResults();

    Flow<ResourceState<SyncState, WorkState>> observeDeviceState();

    Flow<ResourceState<Boolean, ServerError>> observeConsent();

    /**
     * The channel argument chooses which progress stream to observe.
     */
    Flow<ResourceState<Unit, ConnectState>> observeProgress(String channel);

    Flow<ResourceState<Unit, DocumentOutcome>> observeErrors();

    Flow<ResourceState<Boolean, SyncError2>> observeCancellation();
}
