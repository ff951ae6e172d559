/*
 * Three boolean-returning methods take text, bytes, or a code and reason; a nested factory builds
 * a SocketConnection from a Request and a listener.
 */
package okhttp3;

import okio.ByteString;

import listeners.Listeners.SocketListener;
import websocket.SocketConnection;

public interface u_2 {
    boolean b(String text);

    boolean a(ByteString bytes);

    boolean g(int code, String reason);

    interface a_2 {
        SocketConnection b(Request request, SocketListener listener);
    }
}
