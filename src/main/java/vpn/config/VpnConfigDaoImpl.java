/*
 * Fetches the vpn profile configuration from the rest service and stores it through the profile
 * manager. The constructor keeps the collaborators that VpnConfigFetchFunction reads from this
 * object: the rest client that runs the request, the json converter that parses the reply, the
 * profile manager whose store takes the result, and the status client that restarts the
 * connection. fetchVpnConfigObservable starts its chain from a deferred call bound to this object,
 * then applies fetch case 1 and fetch case 0, then a further stage, and turns the chain into a
 * Single.
 */
package vpn.config;

import velnenex.SwitchFunction;
import app.di.factory.DeferredCall;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;
import java.util.HashMap;
import json.JsonConverter;
import kotlinbase.Pair;
import kotlincollections.MapsKt;
import kotlinjvm.Intrinsics;
import rx.Observable;
import rx.Single;
import vpnconfigdata.VpnConfigDao;
import vpnprofile.VpnProfileManager;
import vpnrequest.VpnResult;
import vpnservice.ServiceStatusClient;
import vpnservice.ServiceTokenProvider;

public final class VpnConfigDaoImpl
    implements VpnConfigDao
{

    public VpnConfigDaoImpl( LookoutRestClient restclient, VpnProfileManager vpnprofilemanager, ServiceTokenProvider servicetokenprovider, ServiceStatusClient servicestatusclient, JsonConverter jsonconverter, Logger logger1)
    {
        Intrinsics.f(restclient, "restClient");
        Intrinsics.f(vpnprofilemanager, "vpnProfileManager");
        Intrinsics.f(servicetokenprovider, "vpnStateProvider");
        Intrinsics.f(servicestatusclient, "vpnConnection");
        Intrinsics.f(jsonconverter, "gson");
        Intrinsics.f(logger1, "logger");
        restClient = restclient;
        vpnProfileManager = vpnprofilemanager;
        vpnStateProvider = servicetokenprovider;
        vpnConnection = servicestatusclient;
        gson = jsonconverter;
        logger = logger1;
        // Each header map is built from a single pair, so it holds exactly one entry.
        providerHeaders = MapsKt.H0(new Pair<>("provider", "att_smart_network"));
        acceptHeaders = MapsKt.H0(new Pair<>("Accept", "application/lko.vpnprofile.client.v1+json"));
    }
    public final HashMap<String, String> acceptHeaders;
    public final LookoutRestClient restClient;
    public final HashMap<String, String> providerHeaders;
    public final JsonConverter gson;
    public final Logger logger;
    public final VpnProfileManager vpnProfileManager;
    public final ServiceTokenProvider vpnStateProvider;
    public final ServiceStatusClient vpnConnection;

    public static final RetryPolicy DEFAULT_RETRY_POLICY = new RetryPolicy( 45000, 4, 1.0F);

    @Override
    public final Single<VpnResult> fetchVpnConfigObservable()
    {
        Observable observable = Observable.I(new DeferredCall(this, 17));
        // Case 1 must come before case 0, because case 0 casts its input to the
        // LookoutRestResponse that case 1 emits.
        return observable.lift(new VpnConfigFetchFunction(this, 1)).lift(new VpnConfigFetchFunction(this, 0)).lift(new SwitchFunction(this, 5)).j0();
    }
}
