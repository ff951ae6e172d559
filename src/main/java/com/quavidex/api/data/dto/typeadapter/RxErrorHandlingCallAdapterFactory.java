/*
 * Wraps Retrofit's RxJava 3 call adapters so that failures of a returned Completable, Single or
 * Observable reach subscribers as a HiyaRetrofitException. get asks the delegate
 * RxJava3CallAdapterFactory for its adapter and wraps it in RxCallAdapterWrapper; adapt lets the
 * delegate build the reactive type, then attaches error mapping and, for Single and Observable, a
 * flatMap that turns an unsuccessful Response item into an error. The Completable and Single paths
 * use ThrowableMapper, ItemMapper and ResponseMapper, which call back through the static map
 * methods; the Observable path inlines the same logic in lambdas.
 */
package com.quavidex.api.data.dto.typeadapter;

import com.quavidex.api.exception.HiyaRetrofitException;
import com.quavidex.api.exception.HiyaTooManyRequestsException;
import com.quavidex.api.exception.v4.HiyaRetirementException;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;


public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava3CallAdapterFactory original;

    /**
     * Instances come only from create(); the delegate factory is built once and shared by every
     * adapter that get returns.
     */
    private RxErrorHandlingCallAdapterFactory() {
        original = RxJava3CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The delegate decides the reactive type and response type; the wrapper only adds error
        // mapping on top of the adapter it returns.
        return new RxCallAdapterWrapper(retrofit, original.get(returnType, annotations, retrofit));
    }

    public static class RxCallAdapterWrapper implements CallAdapter<Observable<?>, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<?, ?> wrapped;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        /**
         * These static bridges give the separate Function classes access to the private to*Result
         * methods.
         */
        public static Object mapItem(RxCallAdapterWrapper wrapper, Object o) {
            return wrapper.toItemResult(o);
        }

        public static CompletableSource mapError(RxCallAdapterWrapper wrapper, Throwable throwable) {
            return wrapper.toErrorResult(throwable);
        }

        public static Object mapResponse(RxCallAdapterWrapper wrapper, Object o) {
            return wrapper.toResponseResult(o);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call call) {
            Object result = wrapped.adapt(call);

            // A Completable emits no items, so only its error needs mapping.
            if (result instanceof Completable) {
                Completable completable = (Completable) result;
                return completable.onErrorResumeNext(new ThrowableMapper(this));
            }

            if (result instanceof Single) {
                Single single = (Single) result;
                // Error mapping is attached before flatMap, so it sees only delegate failures;
                // errors created in the flatMap step are already HiyaRetrofitException and go
                // straight downstream.
                Single resumed = single.onErrorResumeNext(new ItemMapper(this));
                return resumed.flatMap(new ResponseMapper(this));
            }

            if (result instanceof Observable) {
                Observable rxResult = (Observable) result;
                return rxResult
                        .onErrorResumeNext((Function<Throwable, ObservableSource>) throwable -> {
                            HiyaRetrofitException retrofitException = asHiyaRetrofitException(throwable);
                            return Observable.error(retrofitException);
                        })
                        .flatMap(o -> {
                            // Only Response items are inspected: a Response with code 404 is not
                            // successful, so the stream fails with the mapped HttpException, while
                            // plain body items pass through unchanged.
                            if (o instanceof Response) {
                                Response response = (Response) o;
                                if (!response.isSuccessful()) {
                                    HiyaRetrofitException retrofitException = asHiyaRetrofitException(new HttpException(response));
                                    return Observable.error(retrofitException);
                                }
                            }
                            return Observable.just(o);
                        });
            }
            // Any other type the delegate builds, such as Flowable or Maybe, fails here when a
            // call is adapted.
            throw new RuntimeException("Rx return type not supported");
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        /**
         * Check order decides the result: an existing HiyaRetrofitException is returned as is, so
         * mapping an error twice leaves it unchanged, and the specific types are tested before the
         * IOException and catch-all branches. Network failures and other IOExceptions end up in
         * the same message-and-cause form.
         */
        private HiyaRetrofitException asHiyaRetrofitException(Throwable throwable) {
            if (throwable instanceof HiyaRetrofitException) {
                return (HiyaRetrofitException) throwable;
            }

            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();
                // The URL comes from the raw OkHttp request behind the response.
                return HiyaRetrofitException.fromResponse(response.raw().request().url().toString(), response);
            }

            if (throwable instanceof HiyaTooManyRequestsException) {
                HiyaTooManyRequestsException httpException = (HiyaTooManyRequestsException) throwable;
                // No server response is carried here, so a 429 error response with an empty body
                // and no media type is built to reuse fromResponse with getUrl().
                Response response = Response.error(429, ResponseBody.create(null, ""));
                return HiyaRetrofitException.fromResponse(httpException.getUrl(), response);
            }

            if (isNetworkConnectionException(throwable)) {
                return new HiyaRetrofitException(throwable.getMessage(), throwable);
            }

            if (throwable instanceof HiyaRetirementException) {
                HiyaRetirementException hiyaRetirementException = (HiyaRetirementException) throwable;
                // The 410 response only supplies code and message: the result text is the url
                // field, four spaces, the code, a space and the response message, with no cause
                // attached.
                Response response = Response.error(HttpURLConnection.HTTP_GONE, ResponseBody.create(null, hiyaRetirementException.getMessage()));
                String message = hiyaRetirementException.url + "    " + response.code() + " " + response.message();
                return new HiyaRetrofitException(message, null);
            }

            // Any other failure is wrapped as well
            if (throwable instanceof IOException) {
                IOException e = (IOException) throwable;
                return new HiyaRetrofitException(e.getMessage(), e);
            }

            // Every remaining throwable, checked or unchecked, keeps its message and becomes the
            // cause.
            return new HiyaRetrofitException(throwable.getMessage(), throwable);
        }

        private boolean isNetworkConnectionException(Throwable throwable) {
            return throwable instanceof SocketTimeoutException
                    || throwable instanceof ConnectException
                    || throwable instanceof UnknownHostException;
        }

        private Object toItemResult(Object o) {
            // The argument arrives from onErrorResumeNext and is cast to Throwable; requireNonNull
            // fails fast with that message if the mapping yields null.
            HiyaRetrofitException retrofitException = asHiyaRetrofitException((Throwable) o);
            Objects.requireNonNull(retrofitException, "throwable is null");
            return Single.error(retrofitException);
        }

        private Object toResponseResult(Object o) {
            // Unsuccessful Responses become a failed Single; successful Responses and body items
            // are re-emitted, with requireNonNull rejecting a null item before Single.just.
            if (o instanceof Response) {
                Response response = (Response) o;
                if (!response.isSuccessful()) {
                    HiyaRetrofitException retrofitException = asHiyaRetrofitException(new HttpException(response));
                    Objects.requireNonNull(retrofitException, "throwable is null");
                    return Single.error(retrofitException);
                }
            }
            Objects.requireNonNull(o, "item is null");
            return Single.just(o);
        }

        private CompletableSource toErrorResult(Throwable o) {
            // Same mapping as toItemResult, typed for the Completable path.
            HiyaRetrofitException retrofitException = asHiyaRetrofitException(o);
            Objects.requireNonNull(retrofitException, "throwable is null");
            return Completable.error(retrofitException);
        }
    }
}
