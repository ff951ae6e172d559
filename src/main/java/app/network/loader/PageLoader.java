package app.network.loader;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.provisioning5.ErrorMapper;
import app.rxutil.ResultAction;

import com.peltara.net.ApiCallable;
import com.peltara.restclient.RestClient;
import com.peltara.shaded.slf4j.Logger;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public final class PageLoader {
    public final Logger logger;
    public final RestClient client;

    public PageLoader(RestClient restClient) {
        // Logger is named after this class.
        this.logger = LoggerFactory.getLogger(PageLoader.class.getName());
        this.client = restClient;
    }

    /**
     * str drives both the request and the result step, while str2 takes no part in the request
     * itself.
     */
    public final Observable<String> fetchPage(String str, String str2) {
        Observable stringObservable = Observable.fromCallable(new ApiCallable(this, str, 5)).doOnError(new ResultAction(this, str, 2)).map(new ErrorMapper(24));
        // Falls back to the given value when the request fails.
        return stringObservable.onErrorResumeNext(ScalarSynchronousObservable.create(str2));
    }
}
