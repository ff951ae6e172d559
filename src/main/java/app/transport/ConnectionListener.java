/*
 * Callback that receives incoming raw bytes and errors paired with a socket address.
 */
package app.transport;

import java.net.InetSocketAddress;

public interface ConnectionListener {

    void onData(byte[] data);

    void onError(Throwable error, InetSocketAddress address);
}
