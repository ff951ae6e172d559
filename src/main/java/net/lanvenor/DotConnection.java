/*
 * Sends DNS queries over TLS to one server through Netty and queues outgoing messages in
 * pendingData. write enqueues each message. If there is no active channel, it starts a connection,
 * using the shared connectionState so that only one connect is in flight. Otherwise it flushes the
 * whole queue when the channel is writable. SslChannelInitializer builds the pipeline: TLS on port
 * 853 with host-name checking, two-byte length framing in both directions, and DotInboundHandler
 * last. That handler records the active channel, marks the state CONNECTED and hands each framed
 * response to the registered listener.
 */
package net.lanvenor;

import android.net.TrafficStats;

import app.transport.Connection.ConnectionState;

import com.peltara.shaded.slf4j.Logger;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.handler.ssl.SslHandler;

import java.util.Queue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

import com.peltara.shaded.slf4j.LoggerFactory;

import transport.dot.BaseDotConnection;
import transport.dot.ChannelFutureListener;

/**
 * This class handles connection over DNS over TLS.
 */
public final class DotConnection extends BaseDotConnection {
    private static final String LOG_TAG = "[DoT]";

    public static final Logger LOG4 = LoggerFactory.getLogger(DotConnection.class.getName());

    public DotConnection(String serverAddress) {
        super(serverAddress);
    }

    @Override
    public void resetConnection() {
        // Nothing to do
    }

    @Override
    public void write(byte[] data) {
        // The message is queued first so it is not lost while no channel is ready; it stays queued
        // until a write finds a writable, active channel.
        pendingData.offer(data);

        if (channel == null || !channel.isActive()) {
            // getAndSet swaps in CONNECTING and returns the old state, and only a caller that
            // found another state starts bootstrap.connect. For example, two writes before the
            // channel opens trigger one connect, and both messages wait in the queue.
            if (connectionState.getAndSet(ConnectionState.CONNECTING) != ConnectionState.CONNECTING) {
                // Tags this thread's socket traffic for Android TrafficStats accounting before the
                // connect opens the socket.
                TrafficStats.setThreadStatsTag(10523234);
                bootstrap.connect().addListener(new ChannelFutureListener(this));
            }
            return;
        }

        // Check if the channel is currently writable before flushing
        if (channel.isWritable()) {
            // Everything queued, including messages held back while connecting, is written in
            // queue order and sent by one flush. If the channel is not writable, the data stays
            // queued for a later write.
            for (byte[] pendingBytes : (Queue<byte[]>) pendingData) {
                channel.write(pendingBytes);
            }
            channel.flush();
            pendingData.clear();
        }
    }

    // Handler to receive responses
    public static final class DotInboundHandler extends SimpleChannelInboundHandler<byte[]> {
        public final DotConnection connection;

        public DotInboundHandler(DotConnection connection) {
            this.connection = connection;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            // Storing the live channel lets write send directly instead of queuing and starting
            // another connect.
            connection.channel = ctx.channel();
            LOG4.info("{} Channel Active for: {}", LOG_TAG, connection.serverAddress);

            // Update state
            connection.connectionState.set(ConnectionState.CONNECTED);
        }

        @Override
        public void channelRead0(ChannelHandlerContext ctx, byte[] data) throws Exception {
            // The listener is held through a reference that may be unset or cleared; a response
            // arriving then is dropped with a warning.
            if (connection.listener == null || connection.listener.get() == null) {
                LOG4.warn("{} Dns response listener not set", LOG_TAG);
                return;
            }
            // Forward the message to listener to process it further
            try {
                // Listener exceptions are logged and swallowed here, so a failure while processing
                // one response does not reach exceptionCaught and close the channel.
                connection.listener.get().onDnsResponse(data);
            } catch (Exception e) {
                LOG4.error("{} {}", LOG_TAG, e.getMessage());
            }
        }

        @Override
        public void exceptionCaught(final ChannelHandlerContext ctx, final Throwable cause) {
            LOG4.warn("{} Channel Exception from {}: {}", LOG_TAG, connection.serverAddress, cause);
            // The channel is closed first, and then the cause is passed to handleFailure.
            ctx.close();
            connection.handleFailure(cause);
        }
    }

    /**
     * Initializes the SSL/TLS connection pipeline
     */
    public final class SslChannelInitializer extends ChannelInitializer<Channel> {

        @Override
        public void initChannel(Channel channel) throws Exception {
            ChannelPipeline pipeline = ((SocketChannel) channel).pipeline();

            // Use SSLContext to create an SSL engine for the Netty SslHandler
            SSLContext sslContext = SSLContext.getDefault(); // Get system's default SSL context
            // Port 853 is the standard DNS-over-TLS port, and the engine is created for
            // serverAddress as the peer host.
            SSLEngine sslEngine = sslContext.createSSLEngine(serverAddress, 853);
            sslEngine.setUseClientMode(true);

            // Verify that the server certificate matches the DoT server name
            SSLParameters sslParameters = sslEngine.getSSLParameters();
            sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
            sslEngine.setSSLParameters(sslParameters);

            pipeline.addLast(new SslHandler(sslEngine)); // Wrap the SSLEngine with SslHandler

            // Inbound framing uses offset 0, a 2-byte length field, no adjustment, and the 2
            // length bytes stripped. For example, bytes 00 1C followed by 28 bytes yield exactly
            // those 28 bytes as one message.
            pipeline.addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 2, 0, 2));  // Message length prefix decoder
            pipeline.addLast(new ByteArrayDecoder());   // Decode into byte[]

            // Outbound handlers run from the tail backwards. ByteArrayEncoder turns the byte[]
            // into a buffer, LengthFieldPrepender adds the 2-byte length and rejects a message
            // longer than 65535 bytes, and SslHandler then encrypts.
            pipeline.addLast(new LengthFieldPrepender(2));  // Prepend 2-byte message length
            pipeline.addLast(new ByteArrayEncoder());     // Encode byte[] instead of ByteBuf

            // Added last so it receives fully decrypted, length-decoded byte[] frames.
            pipeline.addLast(new DotInboundHandler(DotConnection.this)); // Handle the response
        }
    }
}
