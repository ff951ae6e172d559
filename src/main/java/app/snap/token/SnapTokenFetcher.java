package app.snap.token;

import app.bootstrap.DispatchingAction;

import app.device2.ConnectivityHelper;

import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import snap.SnapErrorMessageParser;

import snaptoken.SnapTokenSource;

/**
 * Holds what a Snap token fetch needs; every field is public, final and set once in the
 * constructor.
 */
public final class SnapTokenFetcher implements SnapTokenSource {
    public static final Logger logger = LoggerFactory.getLogger(SnapTokenFetcher.class.getName());
    public final ConnectivityHelper networkMonitor;
    public final RestClientProvider restClient;
    public final SnapErrorMessageParser tokenRepository;
    public final SnapTokenConfig config;

    public SnapTokenFetcher(RestClientProvider snapRestClient, SnapTokenConfig config, ConnectivityHelper networkMonitor,
            SnapErrorMessageParser tokenRepository) {
        this.restClient = snapRestClient;
        this.config = config;
        this.networkMonitor = networkMonitor;
        this.tokenRepository = tokenRepository;
    }

    @Override
    public final rx.Completable fetchToken() {
        // Each call hands this instance to a new DispatchingAction with the fixed argument 9; this
        // method itself sends no request.
        return rx.Completable.fromAction(new DispatchingAction(this, 9));
    }
}
