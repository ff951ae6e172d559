/*
 * Callback that accepts one authentication data value and returns nothing.
 */
package app.callback4;

import twilio.verification.TwilioAuthenticationData;

public interface Sink {
   void accept(TwilioAuthenticationData data);
}
