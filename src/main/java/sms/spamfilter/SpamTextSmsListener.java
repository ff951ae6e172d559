package sms.spamfilter;

import com.telteno.spamtextprotection.internal.SmsReceiver;

import app.config2.ApplicationProvider;

/**
 * Application provider that also takes an SmsReceiver to handle.
 */
public interface SpamTextSmsListener extends ApplicationProvider {
    void handleSms(SmsReceiver receiver);
}
