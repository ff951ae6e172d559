/*
 * Contract pairing accept, which takes authentication data, with get, which returns such data.
 */
package app.callback4;

import twilio.verification.TwilioAuthenticationData;

public interface Source {
   void accept(TwilioAuthenticationData data);

   TwilioAuthenticationData get();
}
