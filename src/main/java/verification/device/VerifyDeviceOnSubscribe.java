/*
 * Performs one device-verification request per subscription for the code given at construction,
 * and reports through a SingleSubscriber. It validates the code and stops with a NO_NETWORK error
 * when offline. Otherwise it calls the repository's Twilio client synchronously, checks the reply
 * with DeviceVerificationResponseParser and signals success.
 */
package verification.device;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.twofactorauthfeature.twilio.TwilioDeviceVerificationException;

import org.apache.commons.lang3.Validate;


import rx.Single;
import rx.SingleSubscriber;

import twilio.verification.TwilioErrorReason;

public final class VerifyDeviceOnSubscribe implements Single.OnSubscribe<Void> {
    public final DeviceVerificationRepository owner;
    public final String verificationId;

    public VerifyDeviceOnSubscribe(DeviceVerificationRepository deviceVerificationRepository, String str) {
        this.owner = deviceVerificationRepository;
        this.verificationId = str;
    }

    @Override
    public final void call(SingleSubscriber<? super Void> valueSubscriber) {
        DeviceVerificationRepository deviceVerificationRepository = this.owner;
        String str = this.verificationId;
        // A null code throws NullPointerException and a blank one IllegalArgumentException, both
        // before the network check.
        Validate.notBlank(str);
        // This check comes first, so no request is attempted without a connection.
        if (!deviceVerificationRepository.networkMonitor.isNetworkConnected()) {
            TwilioErrorReason twilioErrorReason = TwilioErrorReason.NO_NETWORK;
            valueSubscriber.onError(new TwilioDeviceVerificationException(twilioErrorReason, "failed due to TwilioDeviceVerificationFailReason: " + twilioErrorReason, null));
            return;
        }
        try {
            String requestVerification = deviceVerificationRepository.api.requestVerification(str);
            DeviceVerificationResponseParser.parseResponse(requestVerification);
            // Void has no value, so success is signalled with null.
            valueSubscriber.onSuccess(null);
        } catch (LookoutRestException | RateLimitException e) {
            valueSubscriber.onError(new TwilioDeviceVerificationException("Exception during requesting Device Verification", e));
            e.getMessage();
        }
    }
}
