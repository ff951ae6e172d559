/*
 * Cloneable contract for running a Request synchronously, cancelling it and reading its timeout; a
 * nested factory maps a Request to a DnsCall.
 */
package okhttp3;

import callbacks.ResponseCallback;
import calls.DnsCall;

import java.io.IOException;

public interface d_2 extends Cloneable {
    Request request();

    Response execute() throws IOException;

    void c0(ResponseCallback callback);

    void cancel();

    boolean isCanceled();

    DnsCall.Timeout timeout();

    interface a_2 {
        DnsCall a(Request request);
    }
}
