/*
 * Holds a logger named after this class together with the request factory and placeholder passed
 * in. It has no behaviour beyond construction.
 */
package verification.device;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class DeviceVerificationConfig {
    public final Logger log;
    public final DeviceVerificationPlaceholder placeholder;
    public final VerificationRequestFactory requestFactory;

    public DeviceVerificationConfig(VerificationRequestFactory requestFactory, DeviceVerificationPlaceholder placeholder) {
        this.log = LoggerFactory.getLogger(DeviceVerificationConfig.class.getName());
        this.requestFactory = requestFactory;
        this.placeholder = placeholder;
    }
}
