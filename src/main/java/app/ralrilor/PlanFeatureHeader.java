/*
 * Defines the fixed section headers of the plan comparison screen. Each nested subclass exposes
 * one shared instance that pairs a name with the string resource for its title, and the base class
 * stores both. The four headers cover calls and texts, device security, identity and passwords,
 * and internet.
 */
package app.ralrilor;

import com.att.mobilesecurity.R;

public abstract class PlanFeatureHeader {
    public final int titleResId;
    public final String name;

    public static final class CallsHeader extends PlanFeatureHeader {
        public static final CallsHeader header = new CallsHeader("CallsHeader", R.string.compare_plans_screen_calls_and_texts_header);

        public CallsHeader(String str, int i) {
            super(str, i);
        }
    }

    public static final class DeviceHeader extends PlanFeatureHeader {
        public static final DeviceHeader header = new DeviceHeader("DeviceHeader", R.string.compare_plans_screen_device_security_header);

        public DeviceHeader(String str, int i) {
            super(str, i);
        }
    }

    public static final class IdentityHeader extends PlanFeatureHeader {
        public static final IdentityHeader header = new IdentityHeader("IdentityHeader", R.string.compare_plans_screen_identity_and_password_header);

        public IdentityHeader(String str, int i) {
            super(str, i);
        }
    }

    public static final class NetworkHeader extends PlanFeatureHeader {
        public static final NetworkHeader header = new NetworkHeader("NetworkHeader", R.string.compare_plans_screen_internet_header);

        public NetworkHeader(String str, int i) {
            super(str, i);
        }
    }

    /**
     * Arguments come as name then resource id, matching how each subclass's shared instance passes
     * them.
     */
    public PlanFeatureHeader(String str, int i) {
        this.titleResId = i;
        this.name = str;
    }
}
