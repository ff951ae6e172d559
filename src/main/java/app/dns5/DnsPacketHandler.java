/*
 * Receives each intercepted DNS packet, finds or creates a DotConnection for its destination
 * address, and queues delivery on the handler's connect executor. It returns false only when that
 * connection's state is CONNECTION_REFUSED.
 */
package app.dns5;

import app.channels.EventLoops;
import app.transport.Connection;
import app.transport2.DeliveryTask;
import com.peltara.net.Tuple;
import com.peltara.net.listener.DnsPacketListener;
import com.peltara.shaded.slf4j.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import net.lanvenor.DotConnection;

public final class DnsPacketHandler implements DnsPacketListener {
    public final DnsHandler handler;

    public DnsPacketHandler(DnsHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onDnsPacket(Tuple tuple, byte[] bytes) {
        DnsHandler handler = this.handler;
        String address = tuple.getDstAddress();
        boolean eligible = true;

        Map<String, Connection> connections = handler.connections;
        Connection connection = connections.get(address);
        // A new connection is only configured here, on the shared EventLoops group with NIO socket
        // channels and the connection's own host as remote; this method makes no connect call.
        if (connection == null) {
            DotConnection dotConnection = new DotConnection(address);
            connection = dotConnection;
            NioEventLoopGroup group = EventLoops.eventLoopGroup;
            Bootstrap bootstrap = dotConnection.bootstrap;
            bootstrap.group(group);
            bootstrap.channel(NioSocketChannel.class);
            // DNS-over-TLS port
            bootstrap.remoteAddress(new InetSocketAddress(dotConnection.host, 853));
            bootstrap.handler(dotConnection.new Initializer());
            // A weak reference lets the connection report back without keeping the handler
            // reachable.
            dotConnection.listenerRef = new WeakReference<>(handler);
            // Storing under the destination address makes later packets to the same address reuse
            // this connection.
            connections.put(address, connection);
        }

        Connection.ConnectionState state = connection.getState();
        Logger log = DnsHandler.log;
        if (state != Connection.ConnectionState.CONNECTION_REFUSED) {
            ExecutorService executor = handler.connectExecutor;
            // connectExecutor is set only in DnsHandler.onDisabled, so packets arriving before
            // that are logged and not delivered.
            if (executor != null) {
                DeliveryTask t = new DeliveryTask(handler, connection, tuple, bytes, 1);
                executor.submit(t);
            } else {
                log.error("{} Service not initialized. Call init() first.", "[DoT]");
            }
        } else {
            eligible = false;
        }
        return eligible;
    }
}
