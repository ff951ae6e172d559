/*
 * Contract for turning a Twilio request id into the parameters of a verification request.
 */
package com.peltara.deviceverification;

import com.peltara.twilio.verification.DeviceVerificationParameters;

public interface DeviceVerificationRequestDataFactory {
    DeviceVerificationParameters createRequestData(String twilioRequestId);
}
