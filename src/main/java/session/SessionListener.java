/*
 * Declares a listener that is told of a new session through notifySession and reset through clear,
 * with SessionDetails as a value compared by its final sessionId. SessionFeature lists three
 * feature constants.
 */
package session;

import o70.g_2;

public interface SessionListener {
    void clear();
    
    void notifySession(final SessionDetails details);
    
    public enum SessionFeature
    {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI;
    }
    
    public static final class SessionDetails
    {
        public final String sessionId;
        
        public SessionDetails(final String sessionId) {
            g_2.f(sessionId, "sessionId");
            this.sessionId = sessionId;
        }
        @Override
        public final String toString() {
            return new StringBuilder("SessionDetails(sessionId=").append(this.sessionId).append(')').toString();
        }
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SessionDetails)) {
                return false;
            }
            final SessionDetails details = (SessionDetails) other;
            // Equality depends on sessionId alone, so two details with the same id are
            // interchangeable as map or set keys.
            if (!g_2.a(sessionId, details.sessionId)) {
                return false;
            }
            return true;
        }
        @Override
        public final int hashCode() {
            // Hashes the same single field that equals compares, which keeps the two methods
            // consistent.
            return this.sessionId.hashCode();
        }
    }
}
