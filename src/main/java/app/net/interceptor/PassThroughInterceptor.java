package app.net.interceptor;

import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PassThroughInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Any Chain that is not a RealInterceptorChain fails this cast.
        RealInterceptorChain r = (RealInterceptorChain) chain;

        return r.proceed(r.request());
    }
}
