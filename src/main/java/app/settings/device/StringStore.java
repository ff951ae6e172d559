/*
 * Declares string storage with read, secondary read, store and erase operations.
 */
package app.settings.device;

public interface StringStore {
    void erase(String str);

    String read();

    String readSecondary();

    void store(String str);
}
