/*
 * Runs by pushing a null Void value into the wrapped subject, so subscribers are signalled with no
 * payload.
 */
package events;

import subjects.AuthDataSubject;

public final class SubjectTrigger implements Trigger {

    public final AuthDataSubject<Void> subject;

    public SubjectTrigger(AuthDataSubject<Void> subject) {
        this.subject = subject;
    }

    @Override
    public final void run() {
        this.subject.onNext(null);
    }
}
