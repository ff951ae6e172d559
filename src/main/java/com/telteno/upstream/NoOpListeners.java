/*
 * Supplies a shared UpstreamListener whose onCompleted does nothing, for callers that must pass a
 * listener but need no completion handling.
 */
package com.telteno.upstream;

public final class NoOpListeners {
    public static final class NoOpUpstreamListener implements UpstreamListener {
        @Override
        public final void onCompleted() {
            // no op
        }
    }

    /**
     * Interface for listening Upstream events
     */
    public interface UpstreamListener {
        void onCompleted();
    }

    public static UpstreamListener instance = new NoOpUpstreamListener();
}
