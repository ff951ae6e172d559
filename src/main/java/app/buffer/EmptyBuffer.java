/*
 * A final subclass whose no-argument constructor passes 0 to its superclass constructor.
 */
package app.buffer;

public final class EmptyBuffer extends CallLogAllStateProvider {
  public EmptyBuffer() {
    super(0);
  }
}
