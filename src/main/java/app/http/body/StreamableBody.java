/*
 * Describes a body by its content type and length, and writes the body's bytes to an Okio sink on
 * demand.
 */
package app.http.body;

import java.io.IOException;

import okio.BufferedSink;

public interface StreamableBody {
    String getContentType();
    void writeTo(BufferedSink sink) throws IOException;
    long getContentLength();
}
