package renritix

import session.SessionRefresher

// Creates a new session refresher object
object SessionFactory : () -> SessionRefresher {
    /**
     * Each call builds a new SessionRefresher, so callers never share an instance.
     */
    override fun invoke() = SessionRefresher()
}
