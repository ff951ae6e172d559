package app.callbacks4;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import app.network.result.ResultSource;
import app.push.signing.PushTokenSigningKeyDetails;
import app.registration2.PreferenceStore;
import app.registration2.SecureRandomHolder;
import com.peltara.plugin.attcommon.snap.signingkey.SnapSigningKeyGenerationException;
import signingkeyresult.SnapSigningKeyErrorType;
import snaptoken.SnapTokenSource;
import timing.Timer;
import tokenstatus.ErrorFactory;

import com.peltara.shaded.slf4j.Logger;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Scheduler;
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
     * timeout retries are counted separately. The logged 3 and 5 are the retry limit and delay
     * used below.
     */
    public final class RetryTransformer implements rx.functions.Func1<Observable<? extends Throwable>, Observable<?>> {
        public int retryCount = 0;

        public RetryTransformer() {
        }

        @Override // rx.functions.Func1
        public final Observable<?> call(Observable<? extends Throwable> observable) {
            SnapTokenProvider.LOG.info("Prov-SnSp Max retries: {}, Retry delay seconds: {}", Integer.valueOf(3), Integer.valueOf(5));
            return observable.flatMap(this::retry);
        }

        private Observable<?> retry(Throwable error) {
            // NO_NETWORK failures are never retried. They go straight through.
            if (error instanceof SnapSigningKeyGenerationException
                    && ((SnapSigningKeyGenerationException) error).status == SnapSigningKeyErrorType.NO_NETWORK) {
                return Observable.error(error);
            }
            // At most three retries. Counts 0, 1 and 2 retry, and the failure seen at count 3 stops.
            if (retryCount < 3) {
                LOG.info("Prov-SnSp Current retry count: {}, retrying after {} seconds", retryCount, 5);
                retryCount++;
                // A timeout, either direct or as the cause, also asks for a new signing key before
                // the 5 second delay. Other errors only wait.
                if (!(error instanceof TimeoutException) && !(error.getCause() instanceof TimeoutException)) {
                    return Observable.timer(5, TimeUnit.SECONDS, ioScheduler);
                }
                AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.eventBuilder();
                builder.name = "Re-try for signing key after 120 sec timeout";
                analytics.track(builder.build());
                return cipher.fetchToken().subscribeOn(mainScheduler).delay(5, TimeUnit.SECONDS, ioScheduler)
                        .andThen(Observable.just(null));
            }
            // A timeout found as the cause is wrapped itself; anything else wraps the error.
            Throwable cause = error;
            if (!(error instanceof TimeoutException) && error.getCause() instanceof TimeoutException) {
                cause = error.getCause();
            }
            if (cause instanceof TimeoutException) {
                LOG.error("Prov-SnSp Failed to receive evsaza containing push token signing key even after {} retries", retryCount, error);
            } else {
                LOG.error("Prov-SnSp Failed to generate signing key even after {} retries", retryCount, error);
            }
            return Observable.error(new SnapSigningKeyGenerationException(SnapSigningKeyErrorType.RETRY_FAILURE, cause));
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
        LOG.info("Prov-SnSp Starting to get the snap token");
        SecureRandomHolder secureRandomHolder = this.settings;
        // The SecureRandom is created on the first fetch and kept on the holder, so later fetches
        // reuse it.
        if (secureRandomHolder.random == null) {
            secureRandomHolder.random = new SecureRandom();
        }
        Random random = secureRandomHolder.random;
        // The nonce: 32 characters from a 62-character alphabet, kept as the session's nonce.
        Single<String> e = Single.fromCallable(() -> {
            String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            StringBuilder stringBuilder = new StringBuilder(32);
            for (int i = 0; i < 32; i++) {
                stringBuilder.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            return stringBuilder.toString();
        }).doOnSuccess(tokenRepository::setSecret);
        // nextInt(89,999,999) returns 0 to 89,999,998. Adding 10,000,000 gives 10,000,000 to
        // 99,999,998, so the request id always has eight digits and 99,999,999 never occurs.
        Single<Integer> requestId = rx.internal.util.ScalarSynchronousSingle.create(Integer.valueOf(random.nextInt((((int) Math.pow(10.0d, 7.0d)) * 9) - 1) + ((int) Math.pow(10.0d, 7.0d))))
                .doOnSuccess(tokenRepository::setVersion);
        // The snap token for the request id and nonce, kept as the session's snap token.
        Observable<String> requestStream = Single.zip(e, requestId, (nonce, id) -> cache.createError(id, nonce))
                .flatMap(token -> token.doOnSuccess(tokenRepository::setDeviceId)).toObservable();
        Observable<String> observedRequests = requestStream.subscribeOn(this.mainScheduler);
        rx.Completable preparation = this.cipher.fetchToken().subscribeOn(this.mainScheduler);
        RetryTransformer retryTransformer = new RetryTransformer();
        // Wrapping the preparation step means only the preparation is repeated on failure, not the
        // nonce request.
        Observable<?> retriedPreparation = preparation.toObservable().retryWhen(retryTransformer);
        rx.Completable preparationCompletable = rx.Completable.fromObservable(retriedPreparation);
        // ticks every 5 seconds; the combined stream times out after 120 seconds
        Observable<Long> ticks = Observable.interval(0L, 5L, TimeUnit.SECONDS, this.ioScheduler);
        // The pushed signing key details: the tick is dropped.
        Observable<PushTokenSigningKeyDetails> signingKey = preparationCompletable.andThen(Observable.zip(
                ticks.takeWhile(this::awaitSigningKey).subscribeOn(this.mainScheduler), this.tokenStream.take(1),
                (tick, details) -> details).timeout(120L, TimeUnit.SECONDS, this.ioScheduler).retryWhen(new RetryTransformer()))
                .subscribeOn(this.mainScheduler);
        // The snap token is dropped here: the request reads it back from the session.
        return Observable.zip(observedRequests, signingKey, (token, details) -> details).map(this::requestParams).toSingle();
    }

    /**
     * The attempt counts from 0. Attempts 0 and 2 just go on, attempt 1 also tracks an event and
     * asks once more for the pushed details, and attempt 3 or later fails with a wrapped
     * TimeoutException.
     */
    private Boolean awaitSigningKey(Long attempt) {
        if (attempt >= 3L) {
            throw new RuntimeException(new TimeoutException());
        }
        if (attempt == 1L) {
            AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.eventBuilder();
            builder.name = "Re-request for evsaza pushtoken details after 5 sec timeout";
            analytics.track(builder.build());
            timer.request();
        }
        return true;
    }

    /**
     * The request from the pushed details and the session's nonce and snap token. Checks run in
     * this order: hash, key, nonce, token; the first null found names the failing field.
     */
    private SnapAccessTokenRequestParams requestParams(PushTokenSigningKeyDetails details) {
        String pushTokenHash = details.getPushTokenHash();
        String signingKey = details.getSigningKey();
        if (pushTokenHash == null) {
            throw new NullPointerException("Null pushTokenHash");
        }
        if (signingKey == null) {
            throw new NullPointerException("Null signingKey");
        }
        String nonce = tokenRepository.getSecret();
        if (nonce == null) {
            throw new NullPointerException("Null nonce");
        }
        String snapToken = tokenRepository.getDeviceId();
        if (snapToken == null) {
            throw new NullPointerException("Null snapToken");
        }
        return new SnapAccessTokenRequestDetails(pushTokenHash, signingKey, snapToken, nonce);
    }
}
