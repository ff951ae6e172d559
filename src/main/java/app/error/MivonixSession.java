/*
 * Feature contract that submits a marker, code and event as a flow, and delivers app state results
 * as resource states through observeResult or through requestResult with a force flag. It also
 * publishes the current MivonixState on a read-only state flow, next to a mutable status flow.
 */
package app.error;

import app.permissions.Feature;

import app.result.ResourceState;

import app.state7.AppState;

import com.telteno.ucf.interfaces.mivonix.MivonixState;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface MivonixSession extends Feature {
    Flow submit(String marker, String code, String event);

    Flow<ResourceState<String, AppState>> observeResult();

    boolean isEnabled();

    StateFlow<MivonixState> observeMivonixState();

    String cancel();

    MutableStateFlow getStatusFlow();

    Flow<ResourceState<String, AppState>> requestResult(boolean force);
}
