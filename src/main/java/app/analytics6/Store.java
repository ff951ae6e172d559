/*
 * Integer values keyed by string: lookup reads, save writes, update returns an int.
 */
package app.analytics6;

public interface Store {
    int lookup(String key);

    void save(int optValue, String key);

    int update(int option, String key);
}
