/*
 * Extends DialogView with registration outcomes: failure with its reason and exception,
 * completion, device updates carrying dialog info, retry and dismissal.
 */
package app.enrollment;

import app.billing.DialogView;
import app.dialog3.DialogInfoBase;
import app.registration.params.RegistrationFailReason;

import com.peltara.plugin.registration.RegistrationException;

public interface RegistrationCallbacks extends DialogView {
   void onRegistrationFailed(RegistrationFailReason reason, RegistrationException exception);

   void onRegistrationComplete();

   void onDeviceUpdate(DialogInfoBase info);

   void onRetry();

   void onDismissed();
}
