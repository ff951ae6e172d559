/*
 * Key class whose equals treats every ScheduleKey instance as equal to any other.
 */
package app.scheduler;

public final class ScheduleKey {

    @Override
    public final boolean equals(Object o) {
        return o instanceof ScheduleKey;
    }

    @Override
    public final int hashCode() {
        throw new NullPointerException();
    }
}
