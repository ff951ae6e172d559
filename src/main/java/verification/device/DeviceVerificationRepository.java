/*
 * Sends device-verification codes through the Twilio client as a lazy rx Single. The repository
 * only holds the client, parser, connectivity helper and logger. VerifyDeviceOnSubscribe reads the
 * client and connectivity helper when a subscriber arrives and does the actual work.
 */
package verification.device;

import com.peltara.shaded.slf4j.Logger;

import rx.Single;

import app.device2.ConnectivityHelper;

import com.peltara.shaded.slf4j.LoggerFactory;

import twilio.verification.TwilioDeviceVerificationClient;
import twilio.verification.TwilioVerificationSender;

public final class DeviceVerificationRepository implements TwilioVerificationSender {
    public final Logger log;
    public final TwilioDeviceVerificationClient api;
    public final ConnectivityHelper networkMonitor;
    public final DeviceVerificationResponseParser parser;

    public DeviceVerificationRepository(TwilioDeviceVerificationClient twilioDeviceVerificationClient, DeviceVerificationResponseParser deviceVerificationResponseParser, ConnectivityHelper connectivityHelper) {
        this.log = LoggerFactory.getLogger(DeviceVerificationRepository.class.getName());
        this.api = twilioDeviceVerificationClient;
        this.parser = deviceVerificationResponseParser;
        this.networkMonitor = connectivityHelper;
    }

    @Override // twilio.verification.TwilioVerificationSender
    public final Single<Void> sendVerificationCode(String str) {
        // No request is made here. Single.create runs the OnSubscribe again for each subscriber,
        // so two subscriptions send two separate requests.
        VerifyDeviceOnSubscribe verifyDeviceOnSubscribe = new VerifyDeviceOnSubscribe(this, str);
        return Single.create(verifyDeviceOnSubscribe);
    }
}
