package app.enrollment

import subjects.AuthDataSubject
import app.rx.functions.a_2

class AuthenticationCallbacks(val onAuthenticationExitAction: a_2, val authDataUpdateSubject: AuthDataSubject<Boolean>) {
    /**
     * Starts false; this class never sets it, so holders must.
     */
    var exitRequested = false
}
