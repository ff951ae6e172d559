/*
 * Fetches an OIDC token synchronously. It first checks permission and then network, builds a
 * request with TokenRequestFactory, sends it through the client from RestClientProvider, and hands
 * the response to TokenResponseParser. Each getToken call gets a fresh client and builds a fresh
 * request, and nothing is cached between calls. Exceptions during sending and parsing reach the
 * caller as OidcTokenException. Failures from the permission check, the network check or request
 * creation are rethrown unwrapped by the outer catch.
 */
package app.oidc.token;

import admin.NetworkChecker;
import com.peltara.plugin.att.hiya.calls.internal.oidc.error.OidcTokenException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

public final class OidcTokenFetcher implements TokenClient {
    public final Logger logger;
    public final OidcPermissionProvider permissionProvider;
    public final RestClientProvider restClientFactory;
    public final TokenResponseParser responseParser;
    public final TokenRequestFactory tokenRequestFactory;
    public final NetworkChecker networkChecker;

    public OidcTokenFetcher(TokenRequestFactory tokenRequestFactory, RestClientProvider restClientProvider, TokenResponseParser tokenResponseParser, NetworkChecker networkChecker, OidcPermissionProvider oidcPermissionProvider, Logger logger) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenRequestFactory, "tokenRequestFactory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(restClientProvider, "restClientFactory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenResponseParser, "responseParser");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(networkChecker, "networkChecker");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oidcPermissionProvider, "oidcPermissionProvider");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logger, "logger");
        this.tokenRequestFactory = tokenRequestFactory;
        this.restClientFactory = restClientProvider;
        this.responseParser = tokenResponseParser;
        this.networkChecker = networkChecker;
        this.permissionProvider = oidcPermissionProvider;
        this.logger = logger;
    }

    @Override
    public final String getToken() {
        try {
            // Permission is checked before the network, so a caller with no permission gets the
            // exception with a null code and the value 6 even when offline.
            if (this.permissionProvider.hasPermission()) {
                if (this.networkChecker.isNetworkAvailable()) {
                    // createRequest runs outside the inner try, so any exception it throws skips
                    // the wrapping below and leaves through the outer catch unchanged.
                    LookoutRestRequest request = this.tokenRequestFactory.createRequest();
                    try {
                        this.logger.info("request: " + request);
                        LookoutRestResponse response = this.restClientFactory.getClient().send(request);
                        Logger log = this.logger;
                        log.info(request.getServiceName() + "; response code: " + response.httpStatusCode + ";");
                        response.toString();
                        return this.responseParser.parse(response);
                    } catch (RateLimitException e) {
                        OidcTokenException oidcTokenException = new OidcTokenException("Exception during OIDC Token generation", e);
                        throw oidcTokenException;
                    } catch (Exception exception) {
                        // An OidcTokenException from the parser, such as code 105 or 109, passes
                        // through as it is instead of being wrapped a second time.
                        Throwable failure = exception instanceof OidcTokenException ? (OidcTokenException) exception : new OidcTokenException("Exception during OIDC Token generation", exception);
                        throw failure;
                    }
                } else {
                    this.logger.info("No network available when requesting OIDC token");
                    // An offline call fails at once with code 108, before any request is built.
                    OidcTokenException noNetwork = new OidcTokenException("No network available", Integer.valueOf(108), 2);
                    throw noNetwork;
                }
            } else {
                // Missing permission gives a null code and the value 6 as the third argument,
                // where the other failures here pass 2.
                OidcTokenException noPermission = new OidcTokenException("No permission for OIDC Token generation", (Integer) null, 6);
                throw noPermission;
            }
        } catch (Throwable thrown) {
            // The outer catch also receives the exceptions thrown just above, and sneakyThrow
            // rethrows each one unchanged, so getToken needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
