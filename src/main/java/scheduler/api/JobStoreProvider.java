/*
 * Hands out a JobStore through get; what reset does is left to implementations.
 */
package scheduler.api;

public interface JobStoreProvider {

    JobStore get();

    void reset();
}
