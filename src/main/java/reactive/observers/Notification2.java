/*
 * Immutable record of one stream signal: its kind plus an optional value or error. Static
 * factories build next and error instances, and the shared COMPLETED constant stands for
 * completion. equals compares kind, value and error; hashCode and toString add the value only for
 * OnNext with a non-null value and the error only for OnError with a non-null error.
 */
package reactive.observers;

public final class Notification2<T> {
    
    public enum Kind2 {
        OnNext, OnError, OnCompleted;
    }
    
    /**
     * Typed as Void and carrying neither value nor error, so it can be reused for every
     * completion.
     */
    public static final Notification2<Void> COMPLETED = new Notification2<>(Kind2.OnCompleted, null, null);
    
    public final T value;

    public final Throwable error;
    
    public final Kind2 kind;
    
    public Notification2(final Kind2 kind, final T value, final Throwable error) {
        this.value = value;
        this.error = error;
        this.kind = kind;
    }
    
    public static <T> Notification2<T> error(Throwable e) {
        return new Notification2<T>(Kind2.OnError, null, e);
    }
    
    public static <T> Notification2<T> next(T value) {
        return new Notification2<T>(Kind2.OnNext, value, null);
    }

    /**
     * Returns true if this Notification is an OnNext Notification and carries a non-null value.
     * @return true if this Notification is an OnNext Notification and carries a non-null value.
     */
    public boolean hasValue() {
        return kind == Kind2.OnNext && value != null;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }
        else if (this == rhs) {
            return true;
        }
        else if (rhs.getClass() != Notification2.class) {
            return false;
        }

        final Notification2<?> rhsNotification = (Notification2<?>)rhs;
        // Value and error are compared null-safely, so two OnNext notifications with null values
        // are equal.
        return rhsNotification.kind == kind && (value == rhsNotification.value || (value != null && value.equals(rhsNotification.value))) && (error == rhsNotification.error || (error != null && error.equals(rhsNotification.error)));
    }

    @Override
    public int hashCode() {
        // Equal notifications share the same enum constant, so they hash alike even though enum
        // hashCode is identity-based.
        int result = kind.hashCode();
        if (hasValue()) {
            result = result * 31 + value.hashCode();
        }
        if (kind == Kind2.OnError && error != null) {
            result = result * 31 + error.hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(64);
        // super.toString() adds the class name and identity hash, so two equal notifications still
        // print differently.
        str.append('[').append(super.toString()).append(' ').append(kind);
        if (hasValue()) {
            str.append(' ').append(value);
        }
        if (kind == Kind2.OnError && error != null) {
            // Only the error message is shown, not its type; a null message prints as null.
            str.append(' ').append(error.getMessage());
        }
        str.append(']');
        return str.toString();
    }
}
