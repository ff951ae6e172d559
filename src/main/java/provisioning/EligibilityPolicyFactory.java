/*
 * Dagger factory that returns a fresh EligibilityPolicy on each get call through the shared
 * INSTANCE.
 */
package provisioning;

import dagger.internal.Factory;

public final class EligibilityPolicyFactory implements Factory {

    public static final EligibilityPolicyFactory INSTANCE = new EligibilityPolicyFactory();

    @Override
    public final Object get() {
        return new EligibilityPolicy();
    }
}
