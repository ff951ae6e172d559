package app.callbacks4;

import app.analytics.AnalyticsListener;
import app.bootstrap.DispatchingCallable;
import app.callbacks5.CallbackDispatcher;
import app.callbacks8.ActionCallback;
import app.dialog.VpnUnsubscribeAction;
import app.init2.OnErrorHandler;
import app.network.result.ResultSource;
import app.norredor.StateMergeFunction;
import app.profile2.ResultMapper;
import app.push.signing.PushTokenSigningKeyDetails;
import app.registration2.PreferenceStore;
import app.registration2.SecureRandomHolder;
import app.state.ScanCombiner;
import app.vpn.VpnRxMapper;
import snapsource.SnapTokenSource;
import timing.Timer;
import tokenstatus.ErrorFactory;

import com.peltara.shaded.slf4j.Logger;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.internal.operators.h3_2;
import rx.Single;

/**
 * Builds the snap access token request from a generated nonce, the prepared snap token source and
 * the push signing key stream.
 */
public final class SnapTokenProvider implements ResultSource {
    public static final Logger LOG;
    public final AnalyticsListener analytics;
    public final ErrorFactory cache;
    public final SnapTokenSource cipher;
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;
    public final SecureRandomHolder settings;
    public final Observable<PushTokenSigningKeyDetails> tokenStream;
    public final PreferenceStore tokenRepository;
    public final Timer timer;

    /**
     * retryCount is kept per instance. fetch creates two transformers, so preparation retries and
     * timeout retries are counted separately. The logged 3 and 5 are fixed text, and the actual
     * retry decision is made by the CallbackDispatcher it wraps.
     */
    public final class RetryTransformer implements rx.functions.Func1 {
        public int retryCount = 0;

        public RetryTransformer() {
        }

        @Override // rx.functions.Func1
        public final Object call(Object obj) {
            Observable observable = (Observable) obj;
            SnapTokenProvider.LOG.info("Prov-SnSp Max retries: {}, Retry delay seconds: {}", Integer.valueOf(3), Integer.valueOf(5));
            return observable.flatMap(new CallbackDispatcher(this, 5));
        }
    }

    static {
        int initState = com.peltara.shaded.slf4j.LoggerFactory.INIT;
        LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(SnapTokenProvider.class.getName());
    }

    public SnapTokenProvider(SecureRandomHolder secureRandomHolder, PreferenceStore preferenceStore, Scheduler ioScheduler, Scheduler mainScheduler, ErrorFactory errorFactory, SnapTokenSource snapTokenSource, Observable<PushTokenSigningKeyDetails> observable, Timer timer, AnalyticsListener analyticsListener) {
        this.settings = secureRandomHolder;
        this.tokenRepository = preferenceStore;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.cache = errorFactory;
        this.cipher = snapTokenSource;
        this.tokenStream = observable;
        this.timer = timer;
        this.analytics = analyticsListener;
    }

    @Override // app.network.result.ResultSource
    public Single<SnapAccessTokenRequestParams> fetch() {
        LOG.getClass();
        LOG.info("Prov-SnSp Starting to get the snap token");
        Single e = Single.fromCallable(new DispatchingCallable(this, 5)).doOnSuccess(new OnErrorHandler(this, 4));
        SecureRandomHolder secureRandomHolder = this.settings;
        // The SecureRandom is created on the first fetch and kept on the holder, so later fetches
        // reuse it.
        if (secureRandomHolder.random == null) {
            secureRandomHolder.random = new SecureRandom();
        }
        // nextInt(89,999,999) returns 0 to 89,999,998. Adding 10,000,000 gives 10,000,000 to
        // 99,999,998, so the nonce always has eight digits and 99,999,999 never occurs.
        Random random = secureRandomHolder.random;
        // random 8-digit nonce
        Observable requestStream = Single.zip(e, rx.internal.util.ScalarSynchronousSingle.create(Integer.valueOf(random.nextInt((((int) Math.pow(10.0d, 7.0d)) * 9) - 1) + ((int) Math.pow(10.0d, 7.0d)))).doOnSuccess(new ActionCallback(this, 4)), new ScanCombiner(1)).flatMap(new CallbackDispatcher(this, 4)).toObservable();
        Observable observedRequests = requestStream.subscribeOn(this.mainScheduler);
        rx.Completable preparation = this.cipher.prepare().subscribeOn(this.mainScheduler);
        RetryTransformer retryTransformer = new RetryTransformer();
        // Wrapping the preparation step means only the preparation is repeated on failure, not the
        // nonce request.
        Observable retriedPreparation = preparation.toObservable().retryWhen(retryTransformer);
        rx.Completable preparationCompletable = rx.Completable.fromObservable(retriedPreparation);
        // ticks every 5 seconds; the combined stream times out after 120 seconds
        Observable ticks = Observable.interval(0L, 5L, TimeUnit.SECONDS, this.ioScheduler);
        ResultMapper resultMapper = new ResultMapper(this, 9);
        // CombinerFunction(0) keeps the signing key details from the second stream and drops the
        // first stream's value before the final mapping.
        return Observable.zip(observedRequests, preparationCompletable.andThen(Observable.zip(ticks.lift(new h3_2<>(resultMapper)).subscribeOn(this.mainScheduler), this.tokenStream.take(1), new StateMergeFunction(1)).timeout(120L, TimeUnit.SECONDS, this.ioScheduler).retryWhen(new RetryTransformer()).r(new VpnUnsubscribeAction(3))).V(this.mainScheduler), new CombinerFunction(0)).map(new VpnRxMapper(this, 5)).toSingle();
    }
}
