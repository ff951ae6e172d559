/*
 * Wraps a string as a navigation target; Route and DeepLink add nothing but their type, so the
 * subclass alone tells what kind of string is held.
 */
package accountdetails;

/**
 * A navigation destination identified by a string value.
 */
public abstract class NavigationTarget {
    public final String value;

    public NavigationTarget(String value) {
        this.value = value;
    }

    public static final class Route extends NavigationTarget {
        public Route(String value) {
            super(value);
        }
    }

    public static final class DeepLink extends NavigationTarget {
        public DeepLink(String value) {
            super(value);
        }
    }
}
