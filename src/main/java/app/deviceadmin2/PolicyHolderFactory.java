/*
 * Singleton factory whose get returns a new, empty AdminPolicyHolder on every call.
 */
package app.deviceadmin2;

public final class PolicyHolderFactory implements dagger.internal.Factory {
    public static final PolicyHolderFactory INSTANCE = new PolicyHolderFactory();

    @Override
    public Object get() {
        return new DeviceAdminManager.AdminPolicyHolder();
    }
}
