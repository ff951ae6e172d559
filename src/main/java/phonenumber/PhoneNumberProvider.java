/*
 * Gates a read from the carrier reader on at least one of three phone-state, SMS or phone-number
 * permissions. The read runs lazily, and its result is mapped before emission. Without any of the
 * permissions, the returned stream fails with a permission error.
 */
package phonenumber;

import app.alvovik.StatusMapper;
import app.device2.PermissionChecker;
import app.messaging3.MessageSource;
import app.messaging3.PhoneValidationError;
import app.telephony.CarrierInfo;

import com.peltara.plugin.pelvilor.auth.phone.PhoneNumberExtractionException;

import java.util.Objects;

import rx.Observable;

import security.scan.history.CallableTask;

public final class PhoneNumberProvider implements MessageSource {

    public final PermissionChecker permissionChecker;
    public final CarrierInfo phoneStateReader;

    public PhoneNumberProvider(PermissionChecker permissionChecker,
                               CarrierInfo phoneStateReader) {
        this.permissionChecker = permissionChecker;
        this.phoneStateReader = phoneStateReader;
    }

    @Override
    public final Observable<String> observeMessages() {
        // The permissions are checked when observeMessages is called, not on subscription, so a
        // permission granted later needs a new call.
        boolean hasPermission = (permissionChecker.checkPermission(
                "android.permission.READ_PHONE_STATE") || permissionChecker.checkPermission("android.permission.READ_SMS") ||
                permissionChecker.checkPermission("android.permission.READ_PHONE_NUMBERS"));
        if (hasPermission) {
            // A null reader fails here, at call time, rather than inside the stream.
            Objects.requireNonNull(phoneStateReader);
            // fromCallable defers the read until subscription, and the result passes through the
            // mapper before it reaches subscribers.
            return Observable.fromCallable(new CallableTask(phoneStateReader, 13))
                    .flatMap(new StatusMapper(7));
        } else {
            return Observable.error(new PhoneNumberExtractionException(
                    PhoneValidationError.MISSING_REQUIRED_PERMISSION));
        }
    }
}
