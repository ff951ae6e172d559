/*
 * Contract pairing notify, which takes a string, with getValue, which returns one.
 */
package app.enterprise;

public interface Notifier {
   void notify(String value);

   String getValue();
}
