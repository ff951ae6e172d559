/*
 * Pairs an exit action and a Boolean auth-data subject with a mutable exitRequested flag that
 * starts false.
 */
package app.enrollment

import subjects.AuthDataSubject
import rx.functions.Action0

class AuthenticationCallbacks(val onAuthenticationExitAction: Action0, val authDataUpdateSubject: AuthDataSubject<Boolean>) {
    var exitRequested = false
}
