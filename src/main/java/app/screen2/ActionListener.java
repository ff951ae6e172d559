/*
 * Single-method callback whose execute takes no arguments and returns nothing.
 */
package app.screen2;

public interface ActionListener {
  void execute();
}
