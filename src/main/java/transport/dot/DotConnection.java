/*
 * Base for a DoT connection to one server address, keeping its state in an AtomicReference that
 * starts at NOT_CONNECTED. handleFailure maps a Throwable to a failure state and may notify the
 * listener held by weak reference. disconnect resets the connection, clears pending data and the
 * listener, waits for the channel's close future, and then marks the state NOT_CONNECTED.
 * Subclasses supply resetConnection, which both failure paths and disconnect call.
 */
package transport.dot;

import app.transport.Connection;
import app.transport.ConnectionListener;

import com.peltara.shaded.slf4j.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.handler.timeout.ReadTimeoutException;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import com.peltara.shaded.slf4j.LoggerFactory;

public abstract class DotConnection implements Connection {
    public static final Logger LOG;
    /**
     * Static, so one NIO event loop group is shared by every DotConnection in the process.
     */
    public static final NioEventLoopGroup EVENT_LOOP_GROUP;
    public final Bootstrap bootstrap = new Bootstrap();
    public Channel channel;
    public final AtomicReference<Connection.ConnectionState> connectionState = new AtomicReference<>(Connection.ConnectionState.NOT_CONNECTED);
    /**
     * A weak reference, so this connection does not keep its listener alive.
     */
    public WeakReference<ConnectionListener> listener;
    /**
     * Concurrent queue, so data can be added and cleared from different threads; disconnect
     * empties it.
     */
    public final Queue<byte[]> pendingData = new ConcurrentLinkedQueue();
    public final String serverAddress;

    static {
        int loggerInit = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(DotConnection.class.getName());
        EVENT_LOOP_GROUP = new NioEventLoopGroup();
    }

    public DotConnection(String address) {
        this.serverAddress = address;
    }

    public DotConnection() {
        throw null;
    }

    /**
     * Chooses the state from the kind of throwable. A ConnectException resets the connection,
     * logs, sets CONNECTION_REFUSED and notifies the listener. Any other throwable sets
     * CONNECTION_TIMED_OUT; a ReadTimeoutException then returns without notifying, while others,
     * such as an IOException, still reach the listener.
     */
    public final void handleFailure(Throwable throwable) {
        throwable.getMessage();
        boolean refused = throwable instanceof ConnectException;
        AtomicReference<Connection.ConnectionState> state = this.connectionState;
        if (refused) {
            resetConnection();
            String address = this.serverAddress;
            LOG.warn("{} Server unreachable: {}", "[DoT]", address);
            state.set(Connection.ConnectionState.CONNECTION_REFUSED);
        } else {
            state.set(Connection.ConnectionState.CONNECTION_TIMED_OUT);
            if (throwable instanceof ReadTimeoutException) {
                return;
            }
        }
        this.listener.get().onError(throwable, null);
    }

    public abstract void resetConnection();

    @Override
    public final void disconnect() {
        resetConnection();
        String address = this.serverAddress;
        LOG.info("{} Disconnecting from: {}", "[DoT]", address);
        try {
            this.pendingData.clear();
            WeakReference<ConnectionListener> listenerRef = this.listener;
            // The listener is cleared only when the reference exists and still points to a live
            // object.
            if (listenerRef != null && listenerRef.get() != null) {
                this.listener.clear();
            }
            Channel channel = this.channel;
            if (channel != null) {
                // sync() blocks the calling thread until the channel's close future completes.
                channel.closeFuture().sync();
            }
            // Reached only if nothing above threw; on an exception the catch resets and logs, and
            // the state keeps its earlier value.
            this.connectionState.set(Connection.ConnectionState.NOT_CONNECTED);
        } catch (Exception e) {
            resetConnection();
            LOG.error("{} Error {} closing channel for: {}", "[DoT]", e, address);
        }
    }

    @Override
    public final Connection.ConnectionState getState() {
        return this.connectionState.get();
    }
}
