/*
 * Every subclass instance adds itself to a static set on construction and is never removed; the
 * two nested final subclasses do nothing else.
 */
package app.scheduling;

import java.util.HashSet;

public abstract class InstanceRegistry {
    public static final HashSet<InstanceRegistry> instances = new HashSet<>();

    public InstanceRegistry() {
        instances.add(this);
    }

    public static final class RegisteredInstanceA extends InstanceRegistry {
        public RegisteredInstanceA() {
            super();
        }
    }

    public static final class RegisteredInstanceB extends InstanceRegistry {
        public RegisteredInstanceB() {
            super();
        }
    }
}
