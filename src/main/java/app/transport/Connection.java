/*
 * Connection that writes raw bytes, disconnects, and reports its state. The state is one of five
 * enum values, from not connected, through timed out and refused, to connected.
 */
package app.transport;

public interface Connection {

  public void disconnect();

  public ConnectionState getState();

  public void write(byte[] data);

  public static enum ConnectionState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTION_TIMED_OUT,
    CONNECTION_REFUSED,
    CONNECTED
  }
}
