/*
 * An immutable pairing of an l_2 source with a ServiceRegistry, both set once in the constructor.
 */
package app.registry;

import at0.l_2;

public final class ResultHolder {
    public final l_2 source;
    public final ServiceRegistry registry;

    public ResultHolder(l_2 source, ServiceRegistry registry) {
        this.source = source;
        this.registry = registry;
    }
}
