/*
 * ResponseBody whose content type, length and source are fixed at construction and returned as
 * given. Reading the body reads the supplied BufferedSource directly, and contentLength reports
 * whatever length was passed in.
 */
package okhttp3;

import okio.BufferedSource;

public final class s_2 extends ResponseBody {
    public final MediaType b;
    public final long c;
    public final BufferedSource d;

    public s_2(
            MediaType contentType, long length, BufferedSource source) {
        this.b = contentType;
        this.c = length;
        this.d = source;
    }

    @Override public long contentLength() {
        return c;
    }

    @Override public MediaType contentType() {
        return b;
    }

    @Override public BufferedSource source() {
        return d;
    }
}
