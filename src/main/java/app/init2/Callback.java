/*
 * No-argument action; EventFunction reports its failures as listener errors.
 */
package app.init2;

public interface Callback {
    void execute();
}
