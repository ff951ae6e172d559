/*
 * Netty listener that records the outcome of a connect attempt on its DotConnection. On success it
 * sets the state to CONNECTED; on failure it resets the connection, logs the server address with
 * the cause, and hands the cause to handleFailure, which chooses the failure state and may notify
 * the listener.
 */
package transport.dot;

import app.transport.Connection;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

public final class ConnectFutureListener implements GenericFutureListener {
    public final DotConnection this$0;

    public ConnectFutureListener(DotConnection dotConnection) {
        this.this$0 = dotConnection;
    }

    @Override
    public final void operationComplete(Future future) {
        DotConnection dotConnection = this.this$0;
        dotConnection.getClass();
        if (future.isSuccess()) {
            dotConnection.connectionState.set(Connection.ConnectionState.CONNECTED);
        } else {
            // Reset runs before handleFailure, so the failure state set there is the one left in
            // place.
            dotConnection.resetConnection();
            DotConnection.LOG.warn("{} Channel Exception from {}: {}", "[DoT]", dotConnection.serverAddress, future.cause());
            dotConnection.handleFailure(future.cause());
        }
    }
}
