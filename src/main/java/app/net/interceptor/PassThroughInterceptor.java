package app.net.interceptor;

import iu0.g_2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PassThroughInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Any Chain that is not a g_2 fails this cast.
        g_2 r = (g_2) chain;

        return r.a(r.e);
    }
}
