package app.network.loader;

import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.shaded.slf4j.Logger;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public final class PageLoader {
    public final Logger logger;
    public final LookoutRestClient client;

    public PageLoader(LookoutRestClient restClient) {
        // Logger is named after this class.
        this.logger = LoggerFactory.getLogger(PageLoader.class.getName());
        this.client = restClient;
    }

    /**
     * str drives both the request and the result step, while str2 takes no part in the request
     * itself.
     */
    public final Observable<String> fetchPage(String str, String str2) {
        // The page's address is the discovery endpoint of that name; a failure is logged.
        Observable<String> stringObservable = Observable.fromCallable(() -> client.getEndpoint(str).url)
                .doOnError(error -> logger.error("Failed to get the url of " + str, error));
        // Falls back to the given value when the request fails.
        return stringObservable.onErrorResumeNext(ScalarSynchronousObservable.create(str2));
    }
}
