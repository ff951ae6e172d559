package com.quavidex.api.data.dto.typeadapter;

import com.quavidex.api.exception.HiyaRetrofitException;
import com.quavidex.api.exception.HiyaTooManyRequestsException;
import com.quavidex.api.exception.v4.HiyaRetirementException;

import ip0.d_2;
import ip0.l_2;
import ip0.p_2;
import ip0.t_2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import kp0.n_2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import vp0.e_2;
import vp0.g_2;

/**
 * Wraps the stock RxJava3 adapter so that failures from a call reach subscribers as
 * HiyaRetrofitException.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava3CallAdapterFactory original;

    private RxErrorHandlingCallAdapterFactory() {
        original = RxJava3CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The stock adapter does the real adaptation. This wrapper only remaps its result.
        return new RxCallAdapterWrapper(retrofit, original.get(returnType, annotations, retrofit));
    }

    public static class RxCallAdapterWrapper implements CallAdapter<l_2<?>, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<?, ?> wrapped;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        /**
         * These static bridges let the separate mapper classes reach the private mapping methods
         * through a wrapper reference.
         */
        public static Object mapItem(RxCallAdapterWrapper wrapper, Object o) {
            return wrapper.toItemResult(o);
        }

        public static d_2 mapError(RxCallAdapterWrapper wrapper, Throwable throwable) {
            return wrapper.toErrorResult(throwable);
        }

        public static Object mapResponse(RxCallAdapterWrapper wrapper, Object o) {
            return wrapper.toResponseResult(o);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call call) {
            Object result = wrapped.adapt(call);

            // Only three result shapes are handled. Any other type throws at adapt time.
            if (result instanceof ip0.b_2) {
                ip0.b_2 completable = (ip0.b_2) result;
                return new qp0.c_2(completable, new ThrowableMapper(this));
            }

            if (result instanceof t_2) {
                t_2 single = (t_2) result;
                // Errors go through ItemMapper and values through ResponseMapper. That way an
                // unsuccessful Response fails the same way a transport error does.
                g_2 resumed = new g_2<>(single, new ItemMapper(this));
                return new vp0.b_2<>(resumed, new ResponseMapper(this));
            }

            if (result instanceof l_2) {
                l_2 rxResult = (l_2) result;
                return rxResult
                        .onErrorResumeNext((n_2<Throwable, p_2>) throwable -> {
                            HiyaRetrofitException retrofitException = asHiyaRetrofitException(throwable);
                            return l_2.error(retrofitException);
                        })
                        .flatMap(o -> {
                            // A non-successful Response is turned into an error, so callers asking
                            // for Response still see HTTP failures as errors.
                            if (o instanceof Response) {
                                Response response = (Response) o;
                                if (!response.isSuccessful()) {
                                    HiyaRetrofitException retrofitException = asHiyaRetrofitException(new HttpException(response));
                                    return l_2.error(retrofitException);
                                }
                            }
                            return l_2.just(o);
                        });
            }
            throw new RuntimeException("Rx return type not supported");
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        private HiyaRetrofitException asHiyaRetrofitException(Throwable throwable) {
            // An exception that is already wrapped passes through unchanged, so mapping it twice
            // never nests it.
            if (throwable instanceof HiyaRetrofitException) {
                return (HiyaRetrofitException) throwable;
            }

            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();
                return HiyaRetrofitException.fromResponse(response.raw().b.a.i, response);
            }

            // Rate limiting is reported as a synthetic 429 response with an empty body, tied to
            // the exception's url.
            if (throwable instanceof HiyaTooManyRequestsException) {
                HiyaTooManyRequestsException httpException = (HiyaTooManyRequestsException) throwable;
                Response response = Response.error(429, ResponseBody.create(null, ""));
                return HiyaRetrofitException.fromResponse(httpException.url, response);
            }

            // Timeouts, refused connections and unresolved hosts keep the original exception as
            // the cause.
            if (isNetworkConnectionException(throwable)) {
                return new HiyaRetrofitException(throwable.getMessage(), throwable);
            }

            if (throwable instanceof HiyaRetirementException) {
                HiyaRetirementException hiyaRetirementException = (HiyaRetirementException) throwable;
                // The synthetic 410 response only supplies the code and message for the text. The
                // result has no cause.
                Response response = Response.error(HttpURLConnection.HTTP_GONE, ResponseBody.create(null, hiyaRetirementException.getMessage()));
                // Example: url "u" gives "u    410 " followed by the response message, with four
                // spaces after the url.
                String message = hiyaRetirementException.url + "    " + response.code() + " " + response.message();
                return new HiyaRetrofitException(message, null);
            }

            // Any other failure is wrapped as well
            if (throwable instanceof IOException) {
                IOException e = (IOException) throwable;
                return new HiyaRetrofitException(e.getMessage(), e);
            }

            return new HiyaRetrofitException(throwable.getMessage(), throwable);
        }

        private boolean isNetworkConnectionException(Throwable throwable) {
            return throwable instanceof SocketTimeoutException
                    || throwable instanceof ConnectException
                    || throwable instanceof UnknownHostException;
        }

        private Object toItemResult(Object o) {
            // Expects a Throwable. Any other object fails this cast.
            HiyaRetrofitException retrofitException = asHiyaRetrofitException((Throwable) o);
            Objects.requireNonNull(retrofitException, "throwable is null");
            return new vp0.a_2<>(new mp0.a_2.u_2<>(retrofitException));
        }

        private Object toResponseResult(Object o) {
            if (o instanceof Response) {
                Response response = (Response) o;
                if (!response.isSuccessful()) {
                    HiyaRetrofitException retrofitException = asHiyaRetrofitException(new HttpException(response));
                    Objects.requireNonNull(retrofitException, "throwable is null");
                    return new vp0.a_2<>(new mp0.a_2.u_2<>(retrofitException));
                }
            }
            // Successful responses and plain items pass on. A null item throws
            // NullPointerException with "item is null".
            Objects.requireNonNull(o, "item is null");
            return new e_2<>(o);
        }

        private d_2 toErrorResult(Throwable o) {
            HiyaRetrofitException retrofitException = asHiyaRetrofitException(o);
            Objects.requireNonNull(retrofitException, "throwable is null");
            return new qp0.a_2(retrofitException);
        }
    }
}
