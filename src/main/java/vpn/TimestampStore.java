/*
 * Stores one timestamp that can be read, reset, saved or cleared.
 */
package vpn;

public interface TimestampStore {
    long getTimestamp();

    void reset();

    void save();

    void clear();
}
