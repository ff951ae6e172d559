/*
 * Models alert state as two singleton subclasses, dismissed and enabled, each reached through its
 * INSTANCE field. Equality goes by type: any instance of a subclass equals any other instance of
 * the same subclass. Each subclass returns a fixed hash and its simple name as text.
 */
package app.calls.filter;

public abstract class AlertState {
    public static final class AlertsDismissed extends AlertState {
        public static final AlertState.AlertsDismissed INSTANCE;
        
        static {
            INSTANCE = new AlertState.AlertsDismissed();
        }
        
        @Override
        public final boolean equals(Object other) {
            boolean result;
            // The identity check comes first; the type check then returns true for any other
            // instance of this subclass, since the class has no fields to compare.
            if(this == other) {
                result = true;
            } else if(!(other instanceof AlertState.AlertsDismissed)) {
                result = false;
            } else {
                result = true;
            }
            return result;
        }
        
        @Override
        public final int hashCode() {
            // A fixed constant makes every instance hash alike, which matches the type-only
            // equality above.
            return -1601017035;
        }
        
        @Override
        public final String toString() {
            return "AlertsDismissed";
        }
    }
    
    public static final class AlertsEnabled extends AlertState {
        public static final AlertState.AlertsEnabled INSTANCE;
        
        static {
            INSTANCE = new AlertState.AlertsEnabled();
        }
        
        @Override
        public final boolean equals(Object other) {
            boolean result;
            if(this == other) {
                result = true;
            } else if(!(other instanceof AlertState.AlertsEnabled)) {
                result = false;
            } else {
                result = true;
            }
            return result;
        }
        
        @Override
        public final int hashCode() {
            // As in the dismissed state, the fixed hash agrees with equality by type alone.
            return -1307515699;
        }
        
        @Override
        public final String toString() {
            return "AlertsEnabled";
        }
    }
}
