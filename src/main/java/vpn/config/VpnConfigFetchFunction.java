/*
 * Holds the steps of the vpn config fetch chain, chosen by the case number and run against the
 * shared VpnConfigDaoImpl. Case 1 executes a rest request and emits the response, or wraps the
 * rest failure. Case 0 parses a 200 response into a VpnConfigResponse, stores it and emits whether
 * the store changed. Any other case ignores its input and restarts the vpn connection. Each
 * failure is returned inside an observable instead of being thrown.
 */
package vpn.config;

import com.google.gson.JsonSyntaxException;
import com.peltara.plugin.pelvilor.vpn.vpnconfig.VpnConfigRequestException;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;

import kotlintext.Charsets;
import profilestore.VpnProfileStore;
import rx.Observable;
import rx.Single;
import rxfunctions.Func1;
import vpnconfigdata.VpnConfigResponse;
import vpnprofile.VpnProfileManager;
import vpnrequest.VpnRequestError;
import vpnrequest.VpnResult;

public final class VpnConfigFetchFunction implements Func1
{
    public final int caseId;
    public final VpnConfigDaoImpl daoImpl;

    public VpnConfigFetchFunction( VpnConfigDaoImpl vpnconfigdaoimpl, int i)
    {
        caseId = i;
        daoImpl = vpnconfigdaoimpl;
    }

    @Override
    public final Object call( Object obj)
    {
        VpnConfigDaoImpl dao = daoImpl;
        switch (caseId)
        {
        case 0:
        {
            LookoutRestResponse response = (LookoutRestResponse) obj;
            Observable observable;
            // Only status 200 is parsed; any other code, even another 2xx, becomes a GENERIC
            // request exception that carries the whole response text.
            if (response.statusCode == 200) {
                try {
                    byte[] body = response.getBody();
                    VpnConfigResponse config = (VpnConfigResponse) dao.gson.fromJson(VpnConfigResponse.class,
                            new String(body, Charsets.b));
                    VpnProfileManager profileManager = dao.vpnProfileManager;
                    VpnProfileStore profileStore = profileManager.profileStore;
                    // Listeners are told only when update returns true, and they get the store's
                    // entries copied into a String array.
                    boolean updated = profileStore.update(config);
                    if (updated) {
                        String[] entries = (String[]) profileStore.getEntries().toArray(new String[0]);
                        profileManager.listener.onProfilesUpdated(entries);
                    }
                    Boolean result = updated;
                    observable = new rx.internal.util.j_2<>(result);
                } catch (JsonSyntaxException e) {
                    observable = Observable.from(new RuntimeException("Gson could not parse VpnConfig response :"
                            + response, e));
                }
            } else {
                observable = Observable.from(new VpnConfigRequestException(VpnRequestError.Reason.GENERIC,
                        "fetch vpn config failed, response= " + response, 4));
            }
            return observable;
        }

        case 1:
        {
            LookoutRestRequest request = (LookoutRestRequest) obj;
            Observable observable;
            try {
                // The response comes back from this call directly, using the same 45000 figure as
                // the DAO's DEFAULT_RETRY_POLICY; exceptions other than the two caught here leave
                // this method.
                LookoutRestResponse response = dao.restClient.execute(request, 45000L);
                observable = new rx.internal.util.j_2<>(response);
            } catch (LookoutRestException e) {
                observable = Observable.from(new VpnConfigRequestException(VpnRequestError.Reason.REST_REQUEST_FAILED,
                        e.getMessage(), e));
            } catch (RateLimitException e) {
                observable = Observable.from(new VpnConfigRequestException(VpnRequestError.Reason.REST_REQUEST_FAILED,
                        e.getMessage(), e));
            }
            return observable;
        }

        default:
        {
            Single<VpnResult> restart = dao.vpnConnection.restart();
            return restart.toObservable();
        }
        }
    }
}
