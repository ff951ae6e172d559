/*
 * Single-method contract for anything whose contents can be flushed.
 */
package app.requestmaps;

public interface Clearable {
    void flush();
}
