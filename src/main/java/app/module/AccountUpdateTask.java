/*
 * A Callable whose kind, fixed by the constructor used, picks one of two jobs over four shared
 * Object slots. Kind 0 applies a package-added or package-removed action to a collection the
 * caller supplies and returns that same collection. Kind 1 checks the provisioning client's
 * preconditions, serializes the account with the consent type, and PUTs it with the token's auth
 * headers under a path chosen by the consent type. It then maps the HTTP status and parsed error
 * body to a Boolean; REST and rate-limit failures become ServiceProvisioningRequestException.
 */
package app.module;

import android.content.Intent;
import android.content.pm.PackageManager;

import app.billing2.ServiceAccount;

import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RestResponse;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

import premium.provisioning.ConsentType;

import eligibility.OperationType;
import eligibility.StatusCode;

import app.service.error.ErrorResponse;

import java.util.Collection;
import java.util.concurrent.Callable;

import provisioning.HttpStatusMapper;
import provisioning.ProvisioningClient;
import provisioning.RetryPolicyDefaults;

/**
 * Callable with two uses:
 * mode 0: add/remove the package in the installed-package accumulator for package added/removed actions,
 * mode 1: send an account update to the provisioning client (PUT to /tc or /plan) and report whether it succeeded.
 */
public final class AccountUpdateTask implements Callable {
    /**
     * The constructors set only 0 or 1; call treats any value other than 0 as the provisioning
     * job.
     */
    public final int kind;
    /**
     * The slots change meaning with kind, so each branch of call casts them back to the types its
     * constructor stored.
     */
    public final Object target;
    public final Object argument;
    public final Object payload;
    public final String value;

    /** mode 1 constructor: target=ProvisioningClient, argument=ServiceAccount, payload=ConsentType, value=token. */
    public AccountUpdateTask(ProvisioningClient client, ServiceAccount account, ConsentType consentType, String token) {
        this.kind = 1;
        this.target = client;
        this.argument = account;
        this.payload = consentType;
        this.value = token;
    }

    /** mode 0 constructor: target=PackageChangeHandler, value=action, argument=packageName, payload=Collection accumulator. */
    public AccountUpdateTask(PackageChangeHandler target, String action, String packageName, Collection accumulator) {
        this.kind = 0;
        this.target = target;
        this.value = action;
        this.argument = packageName;
        this.payload = accumulator;
    }

    @Override
    public final Object call() throws ServiceProvisioningRequestException {
        int kind = this.kind;
        String token = this.value;
        Object payload = this.payload;
        Object argument = this.argument;
        Object callable = this.target;
        switch (kind) {
            case 0:
                {
                    PackageChangeHandler manager = (PackageChangeHandler) callable;
                    String packageName = (String) argument;
                    Collection accumulator = (Collection) payload;
                    // The action must match the intent strings exactly; any other action leaves
                    // the collection as it was and still returns it.
                    boolean removed = token.equals("android.intent.action.PACKAGE_REMOVED");
                    if (removed) {
                        accumulator.remove(packageName);
                    } else if (token.equals("android.intent.action.PACKAGE_ADDED")) {
                        PackageManager installedPackages = manager.packageManager;
                        // Packages without a launch intent are not added, the same filter
                        // PackageChangeHandler uses when it queries all installed packages.
                        Intent intent = installedPackages.getLaunchIntentForPackage(packageName);
                        if (intent != null) accumulator.add(packageName);
                    }
                    // The collection is changed in place, so the caller's own reference already
                    // holds the result.
                    return accumulator;
                }
            default:
                {
                    ProvisioningClient provisioningClient = (ProvisioningClient) callable;
                    ServiceAccount serviceAccount = (ServiceAccount) argument;
                    ConsentType consentType = (ConsentType) payload;
                    Logger logger = ProvisioningClient.LOG;
                    // Called before the body is built or anything is sent.
                    provisioningClient.checkPreconditions();
                    Boolean valueFailure = Boolean.FALSE;
                    byte[] requestBody = provisioningClient.serializeRequest(serviceAccount, consentType);
                    LookoutRestRequest.Builder requestBuilder = new LookoutRestRequest.Builder("pelvilor_sp_account", HttpMethod.PUT,
                            ContentType.JSON);
                    // In this mode the token is used only here, to build the request headers.
                    requestBuilder.headers = ProvisioningClient.authHeaders(token);
                    String subPath;
                    // A PLAN consent goes to /plan and TERMS_AND_CONDITIONS to /tc; switching on a
                    // null consent type throws NullPointerException.
                    switch (consentType) {
                        case PLAN:
                            subPath = "/plan";
                            break;
                        case TERMS_AND_CONDITIONS:
                            subPath = "/tc";
                            break;
                        default:
                            subPath = null;
                            break;
                    }
                    requestBuilder.path = subPath;
                    requestBuilder.retryPolicy = RetryPolicyDefaults.RETRY_POLICY;
                    requestBuilder.body = requestBody;
                    LookoutRestRequest restRequest = new LookoutRestRequest(requestBuilder);
                    RestResponse response;
                    try {
                        logger.info("{} UpdateAccount started", "Prov-SA");
                        response = provisioningClient.restClient.send(restRequest, 65000L);
                        logger.info("{} UpdateAccount complete: {}", "Prov-SA", Integer.valueOf(response.httpStatusCode));
                    } catch (LookoutRestException | RateLimitException e2) {
                        e2.getMessage();
                        throw new ServiceProvisioningRequestException(StatusCode.REST_REQUEST_FAILED, OperationType.UPDATE,
                                e2.getMessage(), e2);
                    }
                    // The error body is extracted and parsed for every response, and the status
                    // mapper gets both it and the raw HTTP status.
                    ErrorResponse errorResponse = provisioningClient.parseErrorBody(provisioningClient.extractErrorJson(response));
                    StatusCode mapped = HttpStatusMapper.mapStatus(response.httpStatusCode, errorResponse);
                    // Only a mapped OK yields TRUE; every other mapped status returns FALSE
                    // instead of throwing, so callers must check the value.
                    return mapped == StatusCode.OK ? Boolean.TRUE : valueFailure;
                }
        }
    }
}
