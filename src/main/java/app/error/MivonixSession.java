package app.error;

import app.permissions.Feature;

import app.result.ResourceState;

import app.state7.AppState;

import com.telteno.ucf.interfaces.mivonix.MivonixState;

import kotlinx.coroutines.flow.Flow;

import vt0.l1_2;
import kotlinx.coroutines.flow.MutableStateFlow;
import vt0.z0_2;

public interface MivonixSession extends Feature {
    z0_2 submit(String marker, String code, String event);

    Flow<ResourceState<String, AppState>> observeResult();

    boolean isEnabled();

    l1_2<MivonixState> observeMivonixState();

    String cancel();

    MutableStateFlow getStatusFlow();

    /**
     * observeResult and requestResult give the same flow type; only requestResult takes the force
     * flag.
     */
    Flow<ResourceState<String, AppState>> requestResult(boolean force);
}
